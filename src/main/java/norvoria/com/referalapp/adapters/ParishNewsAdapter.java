/*
 * A paged RecyclerView adapter for InsurenceBean rows that asks for the next page as the user
 * nears the end. The constructor attaches a scroll listener that fires OnLoadMoreListener once and
 * then sets isLoading, which blocks further requests until setLoaded clears it. A null entry in
 * parishList stands for a loading row: getItemViewType maps it to a progress-bar holder, while
 * real items bind name, status, rupee amount and a dial button. New pages are appended through
 * addObjectToList.
 */
package norvoria.com.referalapp.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import norvoria.com.referalapp.Listener.OnLoadMoreListener;
import norvoria.com.referalapp.R;
import norvoria.com.referalapp.models.InsurenceBean;

import java.util.ArrayList;

public class ParishNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

     Context mContext;
     ArrayList<InsurenceBean> parishList;
     private final int VIEW_TYPE_ITEM = 0;
     private final int VIEW_TYPE_LOADING = 1;
     private  Activity activity;
     private OnLoadMoreListener onLoadMoreListener;
     private boolean isLoading;
     /**
      * How many positions before the end of the list trigger a load.
      */
     private int visibleThreshold = 8;
     private int lastVisibleItem, totalItemCount;

    /**
     * The RecyclerView must already have a LinearLayoutManager set, since the constructor casts
     * its layout manager and reads positions from it.
     */
    public  ParishNewsAdapter(RecyclerView recyclerView, ArrayList<InsurenceBean> parishList, Activity activity,Context mContext)
    {
        this.activity = activity;
         this.parishList = parishList;
         this.mContext=mContext;

        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                .getLayoutManager();

        // Ask for more items once the list is scrolled close to its end
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager
                        .findLastVisibleItemPosition();
                // Example: with 20 items loaded and position 12 the last visible one, 20 <= 12 + 8
                // holds and a load starts; at position 11 it does not.
                if (!isLoading
                        && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                     }
                    // This is set even when no listener is registered, so loading stays blocked
                    // until setLoaded is called.
                    isLoading = true;
                }
            }
        });
    }


    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public int getItemViewType(int position) {
        // A null slot, not a flag, decides the row type, so a loading row is shown by adding null
        // to the list.
        return parishList.get(position) == null ? VIEW_TYPE_LOADING :VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Item rows reuse the follow_up_reference layout, while loading rows get the lazy-load
        // progress layout.
        if (viewType == VIEW_TYPE_ITEM) {
            View itemview= LayoutInflater.from(activity).inflate(R.layout.follow_up_reference,parent,false);
            MyViewHolder myViewHolder=new  MyViewHolder(itemview);
            return myViewHolder;

        }else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(activity).inflate(R.layout.lazy_load_progress_bar, parent,false);

            return new LoadingViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder)
        {

            MyViewHolder myViewHolder=(MyViewHolder)holder;
            InsurenceBean insurenceBean=parishList.get(position);
            // Each field is set on every bind because holders are recycled between positions.
            if(insurenceBean.getName()!=null)
                myViewHolder.name.setText(insurenceBean.getName());
            else
                myViewHolder.name.setText("");

            myViewHolder.statusLabel.setText(insurenceBean.getStatus());

            if(insurenceBean.getPaidAmt()==0)
                myViewHolder.status.setTextColor(Color.parseColor("#dc090a"));
            else
                myViewHolder.status.setTextColor(Color.parseColor("#06d206"));
            myViewHolder.status.setText("Rs."+insurenceBean.getPaidAmt());
            myViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("MissingPermission")
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    // Reads the list at click time, using the position captured when the row was
                    // bound.
                    intent.setData(Uri.parse("tel: "+parishList.get(position).getMobileNumber()));
                    mContext.startActivity(intent);
                }
            });
        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        return parishList == null ? 0 : parishList.size();
    }

    /**
     * Appends a page in place and makes no notify call, so RecyclerView picks up the new rows only
     * after one is made.
     */
    public void addObjectToList(ArrayList<InsurenceBean> objectList) {
        parishList.addAll(objectList);
    }

    /**
     * Clears isLoading so the next scroll near the end can request another page.
     */
    public void setLoaded() {
        isLoading = false;
    }

    public static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public static ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Holds the row views once so binding avoids repeated findViewById lookups.
     */
    static  class  MyViewHolder  extends RecyclerView.ViewHolder
    {
        TextView name,status,statusLabel;
        ImageView imageView;
        public MyViewHolder(View itemView) {
            super(itemView);
            name=(TextView)itemView.findViewById(R.id.txt_name);
            status=(TextView)itemView.findViewById(R.id.txt_status);
            statusLabel=(TextView)itemView.findViewById(R.id.txt_status_label);
            imageView=(ImageView)itemView.findViewById(R.id.call_image);
        }
    }




}
