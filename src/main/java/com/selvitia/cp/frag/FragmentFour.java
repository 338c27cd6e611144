/*
 * Settings screen with three rows: feedback, help and current version. initData gives each row
 * icon a placeholder tinted with colorAccent. Glide then loads the same icon and tints it again
 * once loaded. The screen reads the app's versionName into packinfo for the version label and the
 * third row's toast. One shared Intent serves both the feedback row, which first checks the
 * network connection, and the help row.
 */
package com.selvitia.cp.frag;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.selvitia.cp.R;
import com.selvitia.cp.activity.FeedBackActivity;
import com.selvitia.cp.activity.IntructionDetailActivity;
import com.selvitia.cp.utils.BitmapUtil;
import com.selvitia.cp.utils.NetUtils;

/**
 * 设置界面：意见反馈；帮助；当前版本
 */
public class FragmentFour extends BaseFragment {
	private ImageView img1,img2,img3;
	private LinearLayout lay1,lay2,lay3;
	private TextView versionTv;
	/**
	 * Filled in initData and read again later when the version row is tapped.
	 */
	private PackageInfo packinfo;
	/**
	 * Shared by the feedback and help listeners; each setClass call replaces the target before
	 * startActivity.
	 */
	private Intent it;
	@Override
	protected View initViews(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fview = inflater.inflate(R.layout.fragment_four, null);
		lay1 = (LinearLayout) fview.findViewById(R.id.frag_four_lay1);
		lay2 = (LinearLayout) fview.findViewById(R.id.frag_four_lay2);
		lay3 = (LinearLayout) fview.findViewById(R.id.frag_four_lay3);
		img1 = (ImageView) fview.findViewById(R.id.frag_four_iv1);
		img2 = (ImageView) fview.findViewById(R.id.frag_four_iv2);
		img3 = (ImageView) fview.findViewById(R.id.frag_four_iv3);
		versionTv = (TextView) fview.findViewById(R.id.frag_four_version);
		return fview;
	}

	@Override
	protected void initData() {
		it = new Intent();
		////////////////1:反馈/////////////////////////////////////////////////////
		Bitmap placeholderBitmap1 = BitmapUtil.drawableToBitmap(getResources().getDrawable(R.mipmap.icon_fankui));
		// The placeholder is the same icon already tinted, so the view shows the tinted look even
		// before Glide delivers its bitmap.
		placeholderBitmap1 = BitmapUtil.tintBitmap(placeholderBitmap1, getResources().getColor(R.color.colorAccent));
		Drawable drawable1 = new BitmapDrawable(placeholderBitmap1);
		// super.onResourceReady sets the untinted bitmap first. The override then replaces it with
		// a tinted copy, so the tinted version is what stays on screen. DiskCacheStrategy.SOURCE
		// caches the decoded source rather than resized results.
		Glide.with(this).load(R.mipmap.icon_fankui).asBitmap().placeholder(drawable1).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new BitmapImageViewTarget(img1) {
			@Override
			public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
				super.onResourceReady(resource, glideAnimation);
				Bitmap tinted = BitmapUtil.tintBitmap(resource, getResources().getColor(R.color.colorAccent));
				img1.setImageBitmap(tinted);
			}
		});
		////////////////2:帮助/////////////////////////////////////////////////////
		Bitmap placeholderBitmap2 = BitmapUtil.drawableToBitmap(getResources().getDrawable(R.mipmap.icon_help));
		// Same placeholder-then-tint pattern as the feedback icon, applied to the help icon.
		placeholderBitmap2 = BitmapUtil.tintBitmap(placeholderBitmap2, getResources().getColor(R.color.colorAccent));
		Drawable drawable2 = new BitmapDrawable(placeholderBitmap2);

		Glide.with(this).load(R.mipmap.icon_help).asBitmap().placeholder(drawable2).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new BitmapImageViewTarget(img2) {
			@Override
			public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
				super.onResourceReady(resource, glideAnimation);
				Bitmap tinted = BitmapUtil.tintBitmap(resource, getResources().getColor(R.color.colorAccent));
				img2.setImageBitmap(tinted);
			}
		});
		////////////////3:更新/////////////////////////////////////////////////////
		Bitmap placeholderBitmap3 = BitmapUtil.drawableToBitmap(getResources().getDrawable(R.mipmap.icon_gengxin));
		// Same pattern again for the version/update icon.
		placeholderBitmap3 = BitmapUtil.tintBitmap(placeholderBitmap3, getResources().getColor(R.color.colorAccent));
		Drawable drawable3 = new BitmapDrawable(placeholderBitmap3);
		Glide.with(this).load(R.mipmap.icon_gengxin).asBitmap().placeholder(drawable3).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new BitmapImageViewTarget(img3) {
			@Override
			public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
				super.onResourceReady(resource, glideAnimation);
				Bitmap tinted = BitmapUtil.tintBitmap(resource, getResources().getColor(R.color.colorAccent));
				img3.setImageBitmap(tinted);
			}
		});
		///////版本号/////////
		PackageManager manager = getActivity().getPackageManager();
		try {
			// Flags 0 asks for no optional sections; versionName is part of the basic package
			// info.
			packinfo = manager.getPackageInfo(getActivity().getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// The label is "V" plus the version name, so a versionName of "1.2" shows "V1.2".
		versionTv.setText("V"+packinfo.versionName);
		/////1点击事件//////////////////////
		lay1.setOnClickListener(new View.OnClickListener() {
			// Without a connection, the feedback screen is not opened and a short toast asks the
			// user to check the network.
			@Override
			public void onClick(View v) {
				if(!NetUtils.isNetworkConnected(getActivity())){
					Toast.makeText(getActivity(),"请优先检查网络连接!",Toast.LENGTH_SHORT).show();
				}else{
					it.setClass(getActivity(), FeedBackActivity.class);
					startActivity(it);
				}
			}
		});
        /////2点击事件//////////////////////
		lay2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				it.setClass(getActivity(), IntructionDetailActivity.class);
				startActivity(it);
			}
		});
        /////3点击事件//////////////////////
		lay3.setOnClickListener(new View.OnClickListener() {
			// Only shows the installed version name in a toast; no update lookup happens in this
			// handler.
			@Override
			public void onClick(View v) {
				Toast.makeText(getActivity(),"当前即为最新版本 "+packinfo.versionName,Toast.LENGTH_SHORT).show();
			}
		});

	}

	@Override
	protected void clearData() {

	}
	@Override
	protected void setDefaultFragmentTitle(String text) {

	}
}
