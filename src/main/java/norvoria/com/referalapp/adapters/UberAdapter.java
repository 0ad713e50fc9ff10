/*
 * Lists UberBean records as rows of status, ride count and rupee amount, hiding the amount when it
 * is "0" or empty. Views are looked up once per holder and set again on every bind.
 */
package norvoria.com.referalapp.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import norvoria.com.referalapp.R;
import norvoria.com.referalapp.models.UberBean;

import java.util.ArrayList;

public class UberAdapter extends RecyclerView.Adapter<UberAdapter.MyViewHolder> {


    ArrayList<UberBean> list;
    Context mContext;

    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        private TextView txtStatus,txtRideCounts,txtAmt;

        public MyViewHolder(View itemView) {
            super(itemView);
            txtStatus=(TextView)itemView.findViewById(R.id.txt_status);
            txtRideCounts=(TextView)itemView.findViewById(R.id.txt_total_rides);
            txtAmt=(TextView)itemView.findViewById(R.id.txt_paid_amt);

        }
    }


    public UberAdapter(ArrayList<UberBean> list,Context mContext)
    {
        this.list=list;
        this.mContext=mContext;
    }
    @Override
    public UberAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemview= LayoutInflater.from(parent.getContext()).inflate(R.layout.description_reference,parent,false);
        UberAdapter.MyViewHolder myViewHolder=new UberAdapter.MyViewHolder(itemview);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position)
    {
        // Status must not be null, since equals is called on it; the literal text "null" is
        // treated as no status and shown empty.
        if(!list.get(position).getStatus().equals("null"))
            holder.txtStatus.setText(list.get(position).getStatus());
        else
            holder.txtStatus.setText("");

        holder.txtRideCounts.setText("Totle Rides    :  "+ list.get(position).getRideCount());
        // The amount must be a non-null String: "0" or "" hides the view, while "120" shows it as
        // the rupee sign followed by 120.
        if((list.get(position).getAmtPaid().equals("0"))||(list.get(position).getAmtPaid().equals("")))
        {
            holder.txtAmt.setVisibility(View.GONE);
            holder.txtAmt.setText("\u20B9 "+list.get(position).getAmtPaid());
        }
        else
        {
            // Visibility is set in both branches so a recycled holder that was hidden becomes
            // visible again.
            holder.txtAmt.setVisibility(View.VISIBLE);
            holder.txtAmt.setText("\u20B9 "+list.get(position).getAmtPaid());
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    @Override
    public int getItemCount() {
        // Requires a non-null list; a null one throws NullPointerException.
        return list.size();
    }
}
