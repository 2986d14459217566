/*
 * Binds PriceItem entries to product tiles in a RecyclerView and lets a tap select exactly one
 * product. Each tile shows the name, the current price, and either lineText or a struck-through
 * priceYJ, with a highlighted background and tag when defaultSelected is set. A click clears
 * defaultSelected on every orderItems entry, sets it on the tapped one, then refreshes
 * orderAdapter and the buy button. So orderItems must be the same list this adapter displays.
 */
package app.order.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.PriceItem;

import com.aldeza.app.activity.OrderActivity;
import com.aldeza.app.altimeter.R;

import java.util.List;

public class ProductGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<PriceItem> products;
    /**
     * Handed to each holder when it is created, so it must be set before onCreateViewHolder runs.
     * It must also be an OrderActivity, since onClick casts it.
     */
    public BaseClickHandler listener;

    public ProductGridAdapter(Context context, List<PriceItem> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not follow an item when the list changes.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProductViewHolder viewHolder;
        viewHolder = (ProductViewHolder) holder;
        PriceItem order = products.get(position);

        viewHolder.nameView.setText(order.name);
        viewHolder.priceView.setText("" + order.priceStr);
        // A non-empty lineText replaces the original price; otherwise priceYJ is shown with a
        // strike-through line.
        if (order.lineText.length() > 0) {
            viewHolder.originalPriceView.setText("" + order.lineText);
        } else {
            viewHolder.originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.originalPriceView.setText("" + order.priceYJ);
        }

        if (order.defaultSelected) {
            viewHolder.itemLayout.setBackground(context.getResources().getDrawable(R.drawable.product_s_shape));
            viewHolder.tagView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.itemLayout.setBackground(context.getResources().getDrawable(R.drawable.product_n_shape));
            viewHolder.tagView.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.product_gridview_item, null), listener);
    }

    public static class ProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView nameView;
        public TextView priceView;
        public TextView originalPriceView;
        public TextView tagView;
        public LinearLayout itemLayout;
        public BaseClickHandler activity;

        public ProductViewHolder(View itemView, BaseClickHandler activity) {
            super(itemView);
            nameView = itemView.findViewById(R.id.product_name);
            priceView = itemView.findViewById(R.id.product_price_xz);
            originalPriceView = itemView.findViewById(R.id.product_price_yj);
            tagView = itemView.findViewById(R.id.product_name_tj);
            itemLayout = itemView.findViewById(R.id.product_item_bg);
            this.activity = activity;
            itemLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The tile's current adapter position is used directly as the index into orderItems.
            int position = getAdapterPosition();
            OrderActivity orderActivity = (OrderActivity) activity;
            // 仅选中被点击的商品
            for (int i = 0; i < orderActivity.orderItems.size(); i++) {
                orderActivity.orderItems.get(i).defaultSelected = false;
            }
            orderActivity.orderItems.get(position).defaultSelected = true;
            // A full refresh is needed because the previously selected tile, wherever it is, must
            // also lose its highlight.
            orderActivity.orderAdapter.notifyDataSetChanged();
            orderActivity.refreshBuyButton();
        }
    }
}
