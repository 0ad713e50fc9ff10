/*
 * Shows each HomeCategory as a row with its name and a referral-price line, and on a tap hands the
 * chosen category to TabsActivity. The selection is passed on in several ways at once. The id goes
 * into ApplicationSettings, the name into the static title field and the intent's "title" extra,
 * and the whole item into Utils.homeCategory. Then the hosting MainActivity is finished.
 */
package norvoria.com.referalapp.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import norvoria.com.referalapp.R;
import norvoria.com.referalapp.activities.MainActivity;
import norvoria.com.referalapp.activities.TabsActivity;
import norvoria.com.referalapp.models.HomeCategory;
import norvoria.com.referalapp.utils.ApplicationSettings;
import norvoria.com.referalapp.utils.Constants;
import norvoria.com.referalapp.utils.Utils;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder> {

    ArrayList<HomeCategory> list;
    Context mContext;
    MainActivity activity;
  /**
   * Name of the last tapped category; being static, it is shared by every instance and outlives
   * this adapter.
   */
  public static   String title;

    public class MyViewHolder extends RecyclerView.ViewHolder
    {
       private TextView txtCategoryName,txtCategoryAmt;
        public MyViewHolder(View itemView) {
            super(itemView);
            txtCategoryName=(TextView)itemView.findViewById(R.id.txt_categoryname);
            txtCategoryAmt=(TextView)itemView.findViewById(R.id.txt_categoryamt);
        }
    }


    public CategoryAdapter(ArrayList<HomeCategory> list,Context mContext)
    {
        this.list=list;
        this.mContext=mContext;
        // The context must be a MainActivity, or this cast throws ClassCastException; the
        // reference is kept so the click handler can finish it.
        activity=(MainActivity)this.mContext;
    }
    @Override
    public CategoryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemview= LayoutInflater.from(parent.getContext()).inflate(R.layout.home_category_row,parent,false);
        CategoryAdapter.MyViewHolder myViewHolder=new CategoryAdapter.MyViewHolder(itemview);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position)
    {
        holder.txtCategoryName.setText(list.get(position).getCategoryName());
        // The price is concatenated as is, so a price of 50 shows "Refer friends and get 50".
        holder.txtCategoryAmt.setText("Refer friends and get "+list.get(position).getReferalPrice());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int cId=list.get(position).getCategoryId();

                ApplicationSettings.write(Constants.categoryId,cId);

                title=list.get(position).getCategoryName();
                Intent intent = new Intent(mContext, TabsActivity.class);
                intent.putExtra("title",list.get(position).getCategoryName());
                Utils.homeCategory=list.get(position);
                mContext.startActivity(intent);
                // Finishing MainActivity after startActivity removes it from the back stack, so
                // Back from TabsActivity does not return to the category list.
                activity.finish();


            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
