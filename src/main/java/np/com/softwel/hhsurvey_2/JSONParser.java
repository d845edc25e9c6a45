/*
 * Sends a form-encoded POST, or a GET with the parameters in the query string, through the Apache
 * HTTP client. It reads the reply as UTF-8 text, trims it to start at the first '{' and parses it
 * as a JSONObject. The stream, text and parsed object are static, so every instance shares them
 * and concurrent calls can overwrite one another's values. Failures are logged or printed instead
 * of thrown, and a failed stage ends with a null result.
 */
package np.com.softwel.hhsurvey_2;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONParser {
    static InputStream inputStream = null;
    static JSONObject jsonObject = null;
    static String result = "";

    public JSONParser() {
    }

    public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
        // Cleared first, so a call that gets no response returns null, not the previous reply.
        inputStream = null;
        result = "";
        try {
            // A method other than exactly "POST" or "GET" sends nothing and leaves inputStream
            // null, so the call yields null.
            if ("POST".equals(method)) {
                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(url);
                httpPost.setEntity(new UrlEncodedFormEntity(params));
                HttpResponse httpResponse = httpClient.execute(httpPost);
                HttpEntity httpEntity = httpResponse.getEntity();
                inputStream = httpEntity.getContent();
            } else if ("GET".equals(method)) {
                DefaultHttpClient httpClient = new DefaultHttpClient();
                String paramString = URLEncodedUtils.format(params, "utf-8");
                // URLEncodedUtils encodes as UTF-8, so a parameter a with value "x y" gives
                // url?a=x+y; an empty list still adds a bare '?'.
                url += "?" + paramString;
                HttpGet httpGet = new HttpGet(url);
                HttpResponse httpResponse = httpClient.execute(httpGet);
                HttpEntity httpEntity = httpResponse.getEntity();
                inputStream = httpEntity.getContent();
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // readLine drops line endings, so each line gets '\n' added back; the 8 is the
            // reader's buffer size in chars.
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"), 8);
            StringBuilder stringBuilder = new StringBuilder();
            String line = "";
            while ((line = reader.readLine()) != null){
                stringBuilder.append(line + "\n");
            }
            inputStream.close();
            result = "";
            result = stringBuilder.toString();
            // Text before the first '{' is cut off. With no '{', indexOf gives -1, substring
            // throws, and the catch leaves result holding the untrimmed text.
            result = result.substring(result.indexOf("{"));
        } catch (Exception e) {
            Log.e("Buffer Error", "Error converting result " + e.toString());
        }
        try {
            // Reset before parsing so a parse failure returns null instead of the previous call's
            // object.
            jsonObject = null;
            jsonObject = new JSONObject(result);
        } catch (JSONException e) {
            Log.e("JSON Parser", "Error parsing data " + e.toString());
        }
        return jsonObject;
    }
}
