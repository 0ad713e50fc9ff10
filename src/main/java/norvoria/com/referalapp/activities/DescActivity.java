/*
 * Shows a back arrow, a title taken from the launching intent's "Title" extra, and a vertical list
 * of UberBean rows that UberAdapter draws from the static Utils.tempUberList. Going back, by the
 * arrow or the system key, reopens TabsActivity with an "Index" extra of 1 and closes this screen.
 */
package norvoria.com.referalapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import norvoria.com.referalapp.R;
import norvoria.com.referalapp.adapters.UberAdapter;
import norvoria.com.referalapp.models.UberBean;
import norvoria.com.referalapp.utils.Utils;

import java.util.ArrayList;

public class DescActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    ImageView backImage;
    ArrayList<UberBean>list;
    UberBean uberBean;
    TextView titleText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_desc);
        recyclerView = (RecyclerView)findViewById(R.id.desc_list);
        backImage = (ImageView)findViewById(R.id.back_image);
        titleText = (TextView)findViewById(R.id.title_text);
        list=new ArrayList<>();

        if(getIntent().getExtras()!=null) {
            titleText.setText(getIntent().getStringExtra("Title"));
        }
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // This points at the same list object held in Utils, so the adapter shows whatever that
        // static list holds at this moment rather than a copy of it.
        list= Utils.tempUberList;
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(null);
        UberAdapter adapter=new UberAdapter(list,DescActivity.this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent i=new Intent(DescActivity.this,TabsActivity.class);
        i.putExtra("Index",1);
        startActivity(i);
        finish();
    }
}
