/*
 * Generic RecyclerView adapter. For each row it inflates layoutId, wraps the view in a
 * CommonHolder, and hands the model at each position to the subclass's bindHolder. Click and
 * long-click listeners are attached once per created holder and read the position at tap time, so
 * they stay right after rows are recycled or moved. dataList is the caller's list, so the caller
 * must notify the adapter after changing it.
 */
package com.zennotro.doctor.widget.tree;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter over the caller's list (kept, not copied): each row inflates layoutId and
 * is filled by bindHolder. Taps and long taps go to the OnItemClickListener with the row position.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<CommonHolder> {

    /**
     * May be null, which gives zero items.
     */
    private final List<T> dataList;
    private final Context context;
    private final int layoutId;
    private OnItemClickListener onItemClickListener;

    public CommonAdapter(List<T> dataList, Context context, int layoutId) {
        this.dataList = dataList;
        this.context = context;
        this.layoutId = layoutId;
    }

    public abstract void bindHolder(CommonHolder holder, T model, int position);

    @NonNull
    @Override
    public CommonHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent supplies the
        // layout params.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        CommonHolder holder = new CommonHolder(itemView);
        itemView.setOnClickListener(v -> {
            // The position is read at tap time; NO_POSITION, seen while the row is being removed
            // or laid out, is ignored.
            int position = holder.getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(v, position);
            }
        });
        itemView.setOnLongClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemLongClick(v, position);
            }
            // The long press is always consumed, even with no listener, so no plain click follows
            // it.
            return true;
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonHolder holder, int position) {
        // position is within getItemCount, which is only non-zero when dataList is non-null.
        bindHolder(holder, dataList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
