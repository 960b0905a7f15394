/*
 * Shows a row of pictures from a list of URI strings, each sized to the screen width minus 50dp.
 * Only items after the first get a 20dp left margin, and the last of them also gets a 20dp right
 * margin, so neighbours are spaced and the end is padded. getItemCount treats a null list as
 * empty.
 */
package com.miveren.cnpcdelegation.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.miveren.cnpcdelegation.R;

import java.util.List;

public class WorkPicAdapter extends RecyclerView.Adapter<WorkPicAdapter.WorkPicViewHolder> {

    private List<String> pic;
    private Activity mActivity;

    public WorkPicAdapter(List<String> pic,Activity activity) {
        this.pic = pic;
        this.mActivity=activity;
    }

    @Override
    public WorkPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_work_pic, parent, false);
        return new WorkPicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WorkPicViewHolder workPicViewHolder, int position) {
       // Position 0 only gets the width, keeping the layout's own margins. With one picture, it is
       // both first and last and gets no 20dp right margin.
       if (position!=0){
           // For example, at density 3 on a 1080px screen, 50dp is 150px, giving a width of 930px,
           // and each 20dp margin is 60px.
           float width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, mActivity.getResources().getDisplayMetrics());
           DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
           int wind = (int) (dm.widthPixels-width);
           // The cast holds because onCreateViewHolder inflates with the RecyclerView as parent,
           // which gives the row RecyclerView layout params.
           RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) workPicViewHolder.simpleDraweeView.getLayoutParams();
           layoutParams.width = wind;
           layoutParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, mActivity.getResources().getDisplayMetrics());
           // Only the last item gets the right margin, padding the end of the list.
           if (position==pic.size()-1) {
               layoutParams.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, mActivity.getResources().getDisplayMetrics());
           }
           workPicViewHolder.simpleDraweeView.setLayoutParams(layoutParams);
        }else{
           float width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, mActivity.getResources().getDisplayMetrics());
           DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
           int wind = (int) (dm.widthPixels-width);
           RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) workPicViewHolder.simpleDraweeView.getLayoutParams();
           layoutParams.width = wind;
           workPicViewHolder.simpleDraweeView.setLayoutParams(layoutParams);
       }
            // The image URI is set on every bind, so a recycled holder shows its new position's
            // picture.
            workPicViewHolder.simpleDraweeView.setImageURI(pic.get(position));


    }


    @Override
    public int getItemCount() {
        // A null list counts as no items, so the view stays empty instead of throwing.
        return pic == null ? 0 : pic.size();
    }

    class WorkPicViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView simpleDraweeView;

        public WorkPicViewHolder(View itemView) {
            super(itemView);
            simpleDraweeView = itemView.findViewById(R.id.pic);
        }
    }
}
