// Stand-in for the Cloudwalk face SDK's base screen (vendor SDK, not served): a title bar with left
// and right buttons above the content, a progress dialog, toasts and the photo/camera intents. Only
// the members the app calls.
package cn.cloudwalk.libproject;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

public class TemplatedActivity extends Activity {
    public ProcessDialog processDialog;
    private TextView titleView;
    private ImageButton rightBtn;

    /** 等待框：一行文字 */
    public static class ProcessDialog extends Dialog {
        private final TextView label;

        public ProcessDialog(Context context) {
            super(context);
            label = new TextView(context);
            label.setPadding(48, 48, 48, 48);
            setContentView(label);
            setCancelable(false);
        }

        public ProcessDialog setLabel(String text) {
            label.setText(text);
            return this;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        processDialog = new ProcessDialog(this);
    }

    /** 是否显示标题栏 */
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    public void setContentView(int layoutResID) {
        FrameLayout content = new FrameLayout(this);
        getLayoutInflater().inflate(layoutResID, content, true);
        setContentView(content);
    }

    @Override
    public void setContentView(View view) {
        if (!hasActionBar()) {
            super.setContentView(view);
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.rgb(33, 150, 243));
        Button left = new Button(this);
        left.setText("返回");
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftClick(v);
            }
        });
        titleView = new TextView(this);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(18);
        titleView.setText(getTitle());
        rightBtn = new ImageButton(this);
        rightBtn.setVisibility(View.INVISIBLE);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightClick(v);
            }
        });
        bar.addView(left);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(rightBtn);
        root.addView(bar);
        root.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setRightBtnIcon(int resId) {
        if (rightBtn != null) {
            rightBtn.setImageResource(resId);
            rightBtn.setVisibility(View.VISIBLE);
        }
    }

    public void onLeftClick(View v) {
        finish();
    }

    public void onRightClick(View v) {
    }

    public void makeToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void startCls(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /** 打开相册选图，结果以 requestCode 返回 */
    public void IntentPhoto(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, requestCode);
    }

    /** 打开相机拍照，照片写入返回的文件 */
    public File intentCamera(int requestCode, Activity activity) {
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "cw_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
        return file;
    }
}
