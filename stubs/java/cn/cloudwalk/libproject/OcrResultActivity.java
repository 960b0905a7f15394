// Stand-in for the Cloudwalk card OCR SDK's result screen (vendor SDK, not served): lists the fields
// of the front and back answers that the caller puts into frontJb / backJb.
package cn.cloudwalk.libproject;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import org.json.JSONObject;

public class OcrResultActivity extends Activity {
    public static JSONObject frontJb;
    public static JSONObject backJb;

    private static final String[][] LABELS = {{"name", "姓名"}, {"sex", "性别"}, {"nation", "民族"},
            {"birthday", "出生"}, {"address", "住址"}, {"cardno", "公民身份号码"}, {"authority", "签发机关"},
            {"validdate", "有效期限"}};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("识别结果");
        StringBuilder sb = new StringBuilder();
        append(sb, frontJb);
        append(sb, backJb);
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        text.setText(sb.toString());
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
    }

    private static void append(StringBuilder sb, JSONObject jb) {
        if (jb == null) {
            return;
        }
        for (String[] label : LABELS) {
            if (jb.has(label[0])) {
                sb.append(label[1]).append("：").append(jb.optString(label[0])).append('\n');
            }
        }
    }
}
