/*
 * Fills a ListView with one row per InsurenceBean: name, status text, the paid amount in rupees,
 * and a phone icon that opens the dialer with that person's number. Rows are inflated once and
 * then reused through convertView, with every field set again on each getView call. More rows can
 * be appended later through addList, which adds to the same list the adapter reads from.
 */
package norvoria.com.referalapp.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import norvoria.com.referalapp.R;
import norvoria.com.referalapp.models.InsurenceBean;

import java.util.ArrayList;

public class FollowUpAdapter extends BaseAdapter {


    Context mContext;
    ArrayList<InsurenceBean>  list;
    boolean isFromPayment;
    public FollowUpAdapter(Context mContext,ArrayList<InsurenceBean> list,boolean isFromPayment)
    {
        this.mContext=mContext;
        this.list=list;
        this.isFromPayment=isFromPayment;
    }
    @Override
    public int getCount() {
        // A null list counts as empty instead of throwing.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.follow_up_reference, null);
        }
        // Bind on every call so recycled rows show the current item
        TextView name=(TextView)convertView.findViewById(R.id.txt_name);
        TextView status=(TextView)convertView.findViewById(R.id.txt_status);
        TextView statusLabel=(TextView)convertView.findViewById(R.id.txt_status_label);
        ImageView imageView=(ImageView)convertView.findViewById(R.id.call_image);
        InsurenceBean insurenceBean=list.get(position);
        // A missing name is set to empty text so a reused row does not keep the previous item's
        // name.
        if(insurenceBean.getName()!=null)
            name.setText(insurenceBean.getName());
        else
            name.setText("");

        statusLabel.setText(insurenceBean.getStatus());

        // A paid amount of zero gets one colour and any other amount another; the text always
        // shows the amount, so 250 becomes "Rs.250".
        if(insurenceBean.getPaidAmt()==0)
            status.setTextColor(Color.parseColor("#dc090a"));
        else
            status.setTextColor(Color.parseColor("#06d206"));
        status.setText("Rs."+insurenceBean.getPaidAmt());
        imageView.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel: "+list.get(position).getMobileNumber()));
                mContext.startActivity(intent);
            }
        });
        return convertView;

    }

    /**
     * Appends to the existing list in place and does not call notifyDataSetChanged, so the
     * ListView shows the new rows only after that is called.
     */
    public void addList(ArrayList<InsurenceBean> list)
    {
        this.list.addAll(list);
    }
}
