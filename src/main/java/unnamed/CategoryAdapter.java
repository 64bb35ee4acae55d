/*
 * Binds a list of CategoryPojo items to rows inflated from the radio item layout. Each row shows
 * the category name and its image loaded by Glide, hides the detail view, and gets a click
 * listener built from its position, kind 2 and this adapter.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.normerio.radio.espana.R;
import com.normerio.radio.espana.fragment.radioBackendFragment.CategoryFragment;
import com.normerio.radio.espana.model.CategoryPojo;

import java.util.ArrayList;

/**
 * Rows of the categories list; a tap opens the category's stations.
 */
public final class CategoryAdapter extends RecyclerView.Adapter {
    public final FragmentActivity activity;
    public final ArrayList items;
    public final CategoryFragment fragment;

    public CategoryAdapter(FragmentActivity activity, ArrayList items, CategoryFragment fragment) {
        this.activity = activity;
        this.items = items;
        this.fragment = fragment;
    }

    @Override
    public final int getItemCount() {
        // The row count comes straight from the shared list, so changes to it need a matching
        // notify call on this adapter.
        return this.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryItemHolder(RadioItemBinding.inflateItem(LayoutInflater.from(parent.getContext()), parent));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryItemHolder itemHolder = (CategoryItemHolder) holder;
        CategoryPojo category = (CategoryPojo) this.items.get(position);
        ((TextView) itemHolder.binding.title).setText(category.getName());
        // The launcher icon shows while Glide loads; loading goes through the activity, so it
        // follows that activity's lifecycle.
        Glide.with((Context) this.activity).load(category.getImageUrl()).placeholder(R.mipmap.ic_launcher).into((ImageView) itemHolder.binding.image);
        itemHolder.binding.detail.setVisibility(View.GONE);
        // The position is fixed at bind time; rows shifted without rebinding keep reporting their
        // old position.
        itemHolder.binding.root.setOnClickListener(new AdapterItemClickListener(position, 2, this));
    }
}
