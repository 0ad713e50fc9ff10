/*
 * Collects a name, mobile number and password, checks that none is blank, and POSTs them as JSON
 * to the register endpoint when a network is up. validate fills the three string fields that the
 * click handler then puts in the body, so it must run first. The shared progress dialog from
 * SplashActivity covers the request. A true resultStatus starts LoginActivity and finishes this
 * screen, while a refusal shows the server's resultMessage in an alert and leaves the form as it
 * was.
 */
package norvoria.com.referalapp.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import norvoria.com.referalapp.R;
import norvoria.com.referalapp.appcontroller.WebApiRequest;
import norvoria.com.referalapp.utils.Utils;
import norvoria.com.referalapp.utils.WebserviceEndPoints;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers a new user; on success the login screen, which was finished, comes back.
 */
public class RegisterActivity extends AppCompatActivity {
    private Button mbtnRegister;
    Context mContext;
    private EditText edtName;
    private EditText edtMobileNo;
    private EditText edtPassword;
    /**
     * Trimmed field values, set by validate and read by the click handler; they keep the last
     * attempt's text even when it failed validation.
     */
    String strName, strMobileNumber, strPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        mbtnRegister = (Button) findViewById(R.id.btn_register);
        mContext = RegisterActivity.this;
        edtName = (EditText) findViewById(R.id.edt_name);
        edtMobileNo = (EditText) findViewById(R.id.edt_mobile_number);
        edtPassword = (EditText) findViewById(R.id.edt_password);
        mbtnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs before the network check, so blank fields are flagged even when
                // offline.
                if (validate()) {
                    if (Utils.isNetworkAvailable(getApplicationContext())) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("name", strName);
                            // The mobile number goes to the server under the key username, not
                            // under a key of its own.
                            jsonObject.put("username", strMobileNumber);
                            jsonObject.put("password", strPassword);
                            getRegisterResponse(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Network is not available..", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    private void getRegisterResponse(JSONObject jsonObject) {
        SplashActivity.showProgressDialog(this);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, WebserviceEndPoints.REGISTER(), jsonObject, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                SplashActivity.hideProgressDialog();
                // optBoolean yields false when resultStatus is missing, so an answer without it
                // counts as a refusal.
                if (response.optBoolean("resultStatus")) {
                    Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(i);
                    // Finishing here means Back from the login screen does not come back to the
                    // filled form.
                    finish();
                } else {
                    Utils.showAlert(response.optString("resultMessage"), mContext);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A transport error only hides the dialog and logs it; the user sees no message
                // and stays on the form.
                SplashActivity.hideProgressDialog();
                Log.d("Error :", error.toString());
            }
        });
        WebApiRequest.getInstance(this).addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Checks all three fields rather than stopping at the first blank one, so every empty field
     * shows its own error at once. Whitespace-only input counts as empty because of the trim.
     */
    private boolean validate() {
        boolean valid = true;
        strName = edtName.getText().toString().trim();
        strMobileNumber = edtMobileNo.getText().toString().trim();
        strPassword = edtPassword.getText().toString().trim();
        if (TextUtils.isEmpty(strName)) {
            valid = false;
            edtName.setError("Please enter your name");
        }
        if (TextUtils.isEmpty(strMobileNumber)) {
            valid = false;
            edtMobileNo.setError("Please enter a valid mobile number");
        }
        if (TextUtils.isEmpty(strPassword)) {
            valid = false;
            edtPassword.setError("Password should not be empty");
        }
        return valid;
    }
}
