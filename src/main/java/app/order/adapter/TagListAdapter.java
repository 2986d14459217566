/*
 * Supplies ListView rows for a list of LocationRecord entries, reusing each row's inflated views
 * through a TagViewHolder stored as the row's tag. Each row shows the address, the altitude
 * rounded to whole metres, latitude and longitude to six decimals, the creation time cut to 16
 * characters, and an open icon when isOpen is set.
 */
package app.order.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.data.LocationRecord;

import com.aldeza.app.altimeter.R;

import java.util.List;

/**
 * 历史标签列表的适配器。
 */
public class TagListAdapter extends BaseAdapter {

    // 数据源
    public List<LocationRecord> items = null;
    // Context
    public Context context = null;

    public TagListAdapter(Context context, List<LocationRecord> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TagViewHolder holder;

        // 简单的进行复用
        if (convertView == null) {
            // 布局的填充器
            convertView = View.inflate(context, R.layout.tag_list_item, null);
            holder = new TagViewHolder();
            // 初始化对象
            holder.addressView = (TextView) convertView.findViewById(R.id.tag_item_address);
            holder.altitudeView = (TextView) convertView.findViewById(R.id.tag_item_alttv);
            holder.timeView = (TextView) convertView.findViewById(R.id.tag_item_time);
            holder.latitudeView = (TextView) convertView.findViewById(R.id.tag_item_lattv);
            holder.longitudeView = (TextView) convertView.findViewById(R.id.tag_item_lngtv);
            holder.openIcon = (ImageView) convertView.findViewById(R.id.tag_item_open);
            convertView.setTag(holder);
        }

        // The holder is read back from the tag on every call, so a newly inflated row and a
        // recycled convertView take the same path.
        holder = (TagViewHolder) convertView.getTag();

        // 获取数据
        LocationRecord item = items.get(position);
        // 设置数据
        holder.addressView.setText(item.address);
        // %.0f rounds, so 123.6 shows as 124米. String.format uses the default locale for number
        // formatting.
        holder.altitudeView.setText(String.format("%.0f米", item.alt));
        holder.latitudeView.setText(String.format("%.06f°", item.lat));
        holder.longitudeView.setText(String.format("%.06f°", item.lng));

        String time = item.createTime;
        // Only strings longer than 16 characters are cut. For example, a 19-character value keeps
        // its first 16, while shorter values are shown whole.
        if (time.length() > 16) {
            time = time.substring(0, 16);
        }
        holder.timeView.setText(time);
        // 是否显示“开放”标识
        if (item.isOpen) {
            holder.openIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the icon's space, so rows line up whether or not the record is open.
            // Visibility is set in both branches because rows are reused.
            holder.openIcon.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * ViewHolder, 用于快速加载
     */
    public static class TagViewHolder {
        public TextView addressView;
        public TextView altitudeView;
        public TextView timeView;
        public TextView latitudeView;
        public TextView longitudeView;
        public ImageView openIcon;
    }
}
