/*
 * Lets the user pick a face photo from the gallery or take one with the camera, shows it, and on
 * the button press sends it to a face attribute service, then prints the gender and age of the
 * first face and outlines it. The picture flows through onActivityResult into setImage, which
 * scales and rotates it into faceBitmap and records its size in picW and picH. onClick encodes
 * that bitmap, and addRects then builds a transparent overlay of the same size to hold the face
 * box. The camera file path is kept across recreation through the saved state.
 */
package com.miveren.cnpcdelegation.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cloudwalk.libproject.TemplatedActivity;
import cn.cloudwalk.libproject.net.HttpManager;
import cn.cloudwalk.libproject.util.Base64Util;
import cn.cloudwalk.libproject.util.ImgUtil;
import cn.cloudwalk.libproject.util.ToasterUtil;

import com.miveren.cnpcdelegation.R;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

public class AttrActivity extends TemplatedActivity implements View.OnClickListener{
	/**
	 * Pixel size of faceBitmap, set in setImage; the overlay is built at this size so that the
	 * face coordinates from the service line up with the shown picture.
	 */
	int picW;
	int picH;
	
	Button mBt_attr;
	ImageView mIv_tianj_rect;
	ImageView mIv_tianj;
	TextView mTv_info;
	
	File cametaImgFile;//拍摄的图片，该图片最先接收
	Bitmap faceBitmap;//保存选择的图片
	
	/**
	 * Request codes that onActivityResult uses to tell a camera result from a gallery pick.
	 */
	private final static int REQ_CAMERA1 = 2;
	private final static int REQ_PHOTO1 = 1;
	
	AlertDialog alertDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attr);
		setTitle("属性分析");
		initView();
		// 拍照期间页面可能被重建，拍摄文件从保存的状态取回
		if (savedInstanceState != null) {
			cametaImgFile = (File) savedInstanceState.getSerializable("cametaImgFile");
		}
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("cametaImgFile", cametaImgFile);
	}
	private void initView(){
		mIv_tianj_rect = findViewById(R.id.iv_tianj_rect);
		mIv_tianj = findViewById(R.id.iv_tianj);
		mIv_tianj.setOnClickListener(this);
		mBt_attr = findViewById(R.id.bt_attr);
		mBt_attr.setOnClickListener(this);
		mTv_info = findViewById(R.id.tv_info);
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.bt_attr) {
			// No request is sent until a picture has been loaded through setImage.
			if (faceBitmap == null) {
				ToasterUtil.showToast(this, null, "请上传人脸照");
				return;
			}
			
			//bitmap to base64
			String tuBase = Base64Util.encode(ImgUtil.bitmapToByte(faceBitmap, Bitmap.CompressFormat.JPEG, 90));
			// The picture is sent as base64 of a quality-90 JPEG; the loading dialog stays up
			// until either callback dismisses it.
			processDialog.setLabel(getString(R.string.attr_loading)).show();
			// The server address and app identifiers come from static fields on MainActivity.
			HttpManager.cwFaceAttribute(MainActivity.faceserver, MainActivity.faceappid, MainActivity.faceappser, tuBase, new HttpManager.DataCallBack() {
				
				@Override
				public void requestSucess(JSONObject jsonObj) {
					if (processDialog != null && processDialog.isShowing()) {
						processDialog.dismiss();
					}
					JSONArray faces = jsonObj.optJSONArray("faces");
					int size = faces.length();
					StringBuilder resultSb = new StringBuilder();
					if (size > 0) {
						// Only the first face is reported: gender 1 is shown as male and any other
						// value as female, and age is copied as text.
						resultSb.append("性别    ").append(faces.optJSONObject(0).optInt("gender")==1?"男":"女").append("    ").append("年龄    ").append(faces.optJSONObject(0).optString("age")).append("\n");
						int x = faces.optJSONObject(0).optInt("x");
						int y = faces.optJSONObject(0).optInt("y");
						int width = faces.optJSONObject(0).optInt("width");
						int height = faces.optJSONObject(0).optInt("height");
						// The service gives a top-left corner plus a size, while Rect takes right
						// and bottom edges, so x = 100 with width = 50 gives right = 150.
						Rect r = new Rect(x, y, x+width, y+height);
						Rect[] rect = new Rect[]{r};
						Bitmap rectBitmap = addRects(rect, picW, picH);
						mIv_tianj_rect.setImageBitmap(rectBitmap);
					}
					// With no faces the info text becomes empty and any earlier overlay is left in
					// place.
					mTv_info.setText(resultSb.toString());
				}
				
				@Override
				public void requestFailure(String message) {
					if (processDialog != null && processDialog.isShowing()) {
						processDialog.dismiss();
					}
					// On failure only the message is shown; the text and overlay are left
					// unchanged.
					makeToast(message);
				}
			});
		} else if (id == R.id.iv_tianj) {
			startAlertDialog(REQ_PHOTO1, REQ_CAMERA1);
		}
	}
	/**
	 * 添加矩形框
	 * 
	 * @param rectsL 要画的矩形
	 * @param w 图片宽度
	 * @param h 图片高度
	 * @return 画好矩形框的图片，内存不足时为null
	 */
	public Bitmap addRects(Rect[] rectsL, int w, int h) {
		Bitmap bm = null;
		// The new bitmap starts fully transparent, so only the outline shows when it is laid over
		// the photo; ARGB_4444 keeps alpha at half the memory of ARGB_8888.
		try {
			Paint paint = new Paint();
			paint.setColor(Color.rgb(98, 212, 68));
			paint.setStyle(Paint.Style.STROKE);// 不填充
			paint.setStrokeWidth(9); // 线的宽度
			paint.setAlpha(180); // 透明度
			// 设置画笔
			bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
			Canvas canvas = new Canvas(bm);
			for (Rect r : rectsL) {
				canvas.drawRect(r, paint);
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return bm;
	}
	
	/** 选择相册或相机 */
	public void startAlertDialog(final int req_photo,final int req_camera) {
		alertDialog = new AlertDialog.Builder(this)
				.setTitle("获取图片")
				.setMessage("从相机或者相册获取图片")
				// 点击"相册"按钮之后的事件
				.setPositiveButton("相册", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						IntentPhoto(req_photo);
					}
				})
				.setNegativeButton("相机", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						// onActivityResult later reads the photo from this file rather than from
						// the returned Intent.
						cametaImgFile = intentCamera(req_camera,AttrActivity.this);// 创建一个文件，用来存放拍摄的图片
					}
				}).create();// 创建AlertDialog对象
		alertDialog.show();// 显示对话框
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick leaves the current picture and results untouched.
		if (resultCode == RESULT_OK) {
			try {
				
				if (requestCode == REQ_PHOTO1) {
					Uri uri = data.getData();
					if (uri != null) {
						// The content Uri is turned into a file path because the scaling and
						// rotation helpers take paths.
						String photoStr = ImgUtil.getPath(this, uri);
						setImage(requestCode, photoStr);
					}
				}
				
				if (requestCode == REQ_CAMERA1) {
					setImage(requestCode, cametaImgFile.getAbsolutePath());
				}
				
			} catch (OutOfMemoryError e) {
				// Decoding a large picture can run out of memory; the error is only logged.
				Log.e("123", "onActivityResult内存溢出了");
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void setImage(int request_code, String photo_str) {
		// The previous picture's results are reset before the new one loads.
		mTv_info.setText("性别 ? 年龄 ?");
		if (request_code == REQ_PHOTO1||request_code == REQ_CAMERA1) {
			try {
				// 旋转
				int degree = ImgUtil.readPictureDegree(photo_str);
				// A positive rotation from the picture's metadata turns the scaled copy upright,
				// and the intermediate copy is recycled after rotation to free its pixels.
				if (degree > 0) {
					/* 路径,最终生成图片的最大高度,最终生成图片的最大宽度,其他配置 */
					Bitmap smallFaceBitmap = ImgUtil.zoomPic(photo_str, 1600, 1600, Bitmap.Config.RGB_565);
					faceBitmap = ImgUtil.rotaingImageView(degree, smallFaceBitmap);
					smallFaceBitmap.recycle();
				} else {
					/* 路径,最终生成图片的最大高度,最终生成图片的最大宽度,其他配置 */
					faceBitmap = ImgUtil.zoomPic(photo_str, 1600, 1600, Bitmap.Config.RGB_565);
				}
				// If decoding fails, faceBitmap is null, so the button refuses to send until
				// another picture loads.
				if (faceBitmap == null) {
					return;
				}
				picW = faceBitmap.getWidth();
				picH = faceBitmap.getHeight();
				
				mIv_tianj.setImageBitmap(faceBitmap);
				// Removes the box drawn for the previous picture.
				mIv_tianj_rect.setImageBitmap(null);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public void onLeftClick(View view) {
		// Routes the left click to the same close as Back.
		onBackPressed();
	}
	@Override
	protected void onDestroy() {
		// Recycling frees the bitmap's pixels right away; the collection calls that follow only
		// request a collection.
		if (faceBitmap != null) {
			faceBitmap.recycle();
			faceBitmap = null;
		}
		
		System.gc();
		Runtime.getRuntime().runFinalization();
		System.gc();
		super.onDestroy();
	}
	@Override
	public void onBackPressed() {
		finish();
	}
}
