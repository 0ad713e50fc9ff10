/*
 * Collects a mobile number and password, checks that both are non-empty, and posts them as JSON to
 * the login endpoint through the shared Volley queue from WebApiRequest. A successful reply stores
 * the user name, token and user id through ApplicationSettings and replaces this screen with
 * MainActivity. A rejected reply shows the server's message in an alert. The click handler relies
 * on validate() having filled strMobileNumber and strPassword before it builds the request body.
 * SplashActivity's static progress dialog is shown before the request and hidden in the success,
 * rejection and error callbacks.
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
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import norvoria.com.referalapp.R;
import norvoria.com.referalapp.appcontroller.WebApiRequest;
import norvoria.com.referalapp.utils.ApplicationSettings;
import norvoria.com.referalapp.utils.Constants;
import norvoria.com.referalapp.utils.Utils;
import norvoria.com.referalapp.utils.WebserviceEndPoints;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {
    private Button mbtnLogin;
    private TextView registerText;
    Context mContext;
    private EditText edtMobileNo;
    private EditText edtPassword;
    /**
     * These are trimmed copies of the two input fields, written by validate() and read when the
     * request body is built.
     */
    String strMobileNumber, strPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mbtnLogin = (Button) findViewById(R.id.btn_login);
        registerText = (TextView) findViewById(R.id.txt_register);
        mContext = LoginActivity.this;
        edtMobileNo = (EditText) findViewById(R.id.edt_mobile_number);
        edtPassword = (EditText) findViewById(R.id.edt_password);
        registerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening registration also finishes this screen, which removes it from the back
                // stack.
                Intent i = new Intent(getApplicationContext(), RegisterActivity.class);
                startActivity(i);
                finish();
            }
        });
        mbtnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field checks run first, and the network check and request happen only when
                // both fields are non-empty. No request is sent while offline.
                if (validate()) {
                    if (Utils.isNetworkAvailable(getApplicationContext())) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            // For example, a number typed as "12345  " and a password "pw" become
                            // {"username":"12345","password":"pw"}, because validate() trims both.
                            jsonObject.put("username", strMobileNumber);
                            jsonObject.put("password", strPassword);
                            getLoginResponse(jsonObject);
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

    private void getLoginResponse(JSONObject jsonObject) {
        SplashActivity.showProgressDialog(this);
        String url = WebserviceEndPoints.LOGIN_URL();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                if (response != null) {
                    // optBoolean yields false when resultStatus is missing or cannot be read as a
                    // boolean, so such a reply takes the failure branch. optString gives an empty
                    // message if resultMessage is absent.
                    boolean status = response.optBoolean("resultStatus");
                    String resultMessage = response.optString("resultMessage");

                    if (status) {
                        JSONObject jsonObject = response.optJSONObject("data");
                        ApplicationSettings.write(Constants.userName, jsonObject.optString("userName"));
                        ApplicationSettings.write(Constants.token, jsonObject.optString("token"));
                        // The token saved here is what MainActivity later sends as its
                        // Authorization header.
                        ApplicationSettings.write(Constants.userId,jsonObject.optInt("id"));
                        Intent i = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(i);
                        // Finishing here means the login screen is not kept behind MainActivity.
                        finish();
                        SplashActivity.hideProgressDialog();
                    } else {
                        Utils.showAlert(resultMessage,mContext);
                        SplashActivity.hideProgressDialog();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                SplashActivity.hideProgressDialog();
                // Network and HTTP failures only hide the dialog and write a log line, so the user
                // sees no message.
                Log.d("Error :", error.toString());
            }
        });
        WebApiRequest.getInstance(this).addToRequestQueue(jsonObjectRequest);
    }

    private boolean validate() {
        // Both checks run without returning early, so an empty number and an empty password each
        // get their error marker in one pass. Only emptiness after trimming is tested, so a number
        // such as "abc" passes.
        boolean valid = true;
        strMobileNumber = edtMobileNo.getText().toString().trim();
        strPassword = edtPassword.getText().toString().trim();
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
