/*
 * Hook given to xUtils' DbManager. Each time the database opens it switches the underlying SQLite
 * database to write-ahead logging; no state is kept.
 */
package app.bootstrap;

import com.aldeza.app.altimeter.GPSApplication;

import org.xutils.DbManager;

/**
 * 数据库开启监听器
 * 用于启用数据库的预写日志模式（Write-Ahead Logging）
 */
public class DatabaseOpenListener implements DbManager.DbOpenListener {
    public DatabaseOpenListener(GPSApplication application) {
    }

    @Override
    public void onDbOpened(DbManager db) {
        // 开启预写日志模式
        db.getDatabase().enableWriteAheadLogging();
    }
}
