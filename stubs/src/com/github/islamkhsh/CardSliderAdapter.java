// Stand-in for CardSlider's com.github.islamkhsh.CardSliderAdapter (com.github.IslamKhSh:CardSlider is served by
// no registry here): a RecyclerView.Adapter whose rows are bound through bindVH.
package com.github.islamkhsh;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class CardSliderAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    @CallSuper
    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        bindVH(holder, position);
    }

    public abstract void bindVH(@NonNull VH holder, int position);
}
