/*
 * Shows the user's profile page and routes its taps to other screens. On each resume while active,
 * a visitor sees the not-logged-in panel, and anyone else triggers a QaApi user-info request.
 * UserInfoCallback then fills the views and caches them in this fragment's package-private fields.
 * Taps go through onClick to openTarget, which maps them to activities. Tapping the avatar runs
 * the camera or gallery, then a crop, then shows a rounded copy and uploads the image through
 * HeadChangeCallback.
 */
package com.software.malataedu.homeworkqa.ask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.software.malataedu.homeworkqa.FriendsActivity;
import com.software.malataedu.homeworkqa.MainActivity;
import com.software.malataedu.homeworkqa.MyAnswersActivity;
import com.software.malataedu.homeworkqa.MyFavoriteActivity;
import com.software.malataedu.homeworkqa.MyMessagesActivity;
import com.software.malataedu.homeworkqa.MyQuestionsActivity;
import com.software.malataedu.homeworkqa.R;
import com.software.malataedu.homeworkqa.SettingActivity;
import com.software.malataedu.homeworkqa.TradeActivity;
import com.software.malataedu.homeworkqa.common.AppSettings;
import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.PhotoHelper;
import com.software.malataedu.homeworkqa.common.QaApi;
import com.software.malataedu.homeworkqa.view.OptionDialog;

import java.io.File;

public final class ZoneFragment extends LifecycleLogFragment implements View.OnClickListener
{
	private String path;

	/**
	 * Use this factory because onCreate reads the "path" argument without a null check. An
	 * instance built with the bare constructor has no arguments bundle, so onCreate would fail.
	 */
	public static ZoneFragment newInstance(String path)
	{
		ZoneFragment f = new ZoneFragment();

		Bundle args = new Bundle();
		args.putString("path", path);
		f.setArguments(args);

		return f;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		Bundle bundle = getArguments();

		path = bundle.getString("path");
		
		// Used by the callbacks' toasts and by playAnimation; it holds the hosting activity from
		// here on.
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The same CommonUtils.isLoggingEnabled flag makes UserInfoCallback skip the trade grid
		// cell. Resetting firstLoad makes the next successful profile load bind this freshly
		// inflated view tree instead of updating views from an older one.
		rootView = inflater.inflate(CommonUtils.isLoggingEnabled ? R.layout.fragment_zoneex : R.layout.fragment_zone, null);
		
		firstLoad = true;
		
		return rootView;
	}
	
	// 操作选择返回标识
	private final int settingCode = 1;
	private final int questionsCode = 2;
	private final int friendsCode = 3;
	private final int cameraCode = 4;
	private final int answersCode = 5;
	private final int assistsCode = 6;
	private final int favoriteCode = 7;
	private final int tradeCode = 8;
	private final int postsCode = 9;
	private final int repliesCode = 10;
	private final int messagesCode = 11;
	
	/**
	 * targetCode picks the target screen and becomes the request code, except for photo actions.
	 * For cameraCode, code 8193 means camera, 8194 means gallery, and any other value starts a
	 * crop with request 8195. An unknown targetCode returns without starting anything.
	 */
	private void openTarget(int targetCode, int code)
	{
		// The target cases below fill in this intent, and the photo case replaces it with one from
		// PhotoHelper.
		Intent intent = new Intent();
		int request = targetCode;
		
		switch (request)
		{
		case cameraCode:
			if (8193 == code)
			{
				// 拍照
				intent = PhotoHelper.createCameraIntent();
				request = 8193;
			}
			else if (8194 == code)
			{
				// 相册
				intent = PhotoHelper.createPickImageIntent();
				request = 8194;
			}
			else
			{
				// 裁剪
				intent = PhotoHelper.createCropIntent(getActivity(), code);
				request = 8195;
			}
			break;
		case settingCode:
			intent.setClass(getActivity(), SettingActivity.class);
			break;
		case answersCode:
			intent.setClass(getActivity(), MyAnswersActivity.class);
			break;
		case assistsCode:
			intent.putExtra("title_string", R.string.qiuzhuwoda_text);
			intent.putExtra("noinfo_string", R.string.have_no_assists);
			intent.putExtra("url_type", 1);
			intent.setClass(getActivity(), MyQuestionsActivity.class);
			break;
		case favoriteCode:
			intent.setClass(getActivity(), MyFavoriteActivity.class);
			break;
		case tradeCode:
			intent.setClass(getActivity(), TradeActivity.class);
			intent.putExtra("trade_type", 2);
			break;
		case postsCode:
			intent.putExtra("title_string", R.string.wodetiezi_text);
			intent.putExtra("noinfo_string", R.string.have_no_posts);
			intent.putExtra("url_type", 4);
			intent.setClass(getActivity(), MyQuestionsActivity.class);
			break;
		case questionsCode:
			intent.setClass(getActivity(), MyQuestionsActivity.class);
			break;
		case repliesCode:
			intent.putExtra("title_string", R.string.wodehuifu_text);
			intent.putExtra("noinfo_string", R.string.have_no_comments);
			intent.putExtra("url_type", 5);
			intent.setClass(getActivity(), MyAnswersActivity.class);
			break;
		case messagesCode:
			intent.setClass(getActivity(), MyMessagesActivity.class);
			break;
		case friendsCode:
			intent.setClass(getActivity(), FriendsActivity.class);
			break;
		default:
			return;
		}

		// Goes through this class's override, so every target gets the slide transition, and
		// results arrive in onActivityResult.
		startActivityForResult(intent, request);
	}
	
	@Override
	public void onClick(View v)
	{
		// Taps that CommonUtils.isFastClick flags are dropped before any navigation or dialog.
		if (CommonUtils.isFastClick())
		{
			return;
		}
		
		// onResume attaches the listener for the no-login button, and UserInfoCallback attaches
		// those for the head image, settings button and grid cells. Grid taps pass 0 as code
		// because only the photo target reads it.
		switch (v.getId())
		{
		case R.id.btn_zone_no_login_id:
			this.getActivity().finish();
			break;
		case R.id.imgview_zone_head_id:
			this.playAnimation(R.anim.alpha);
			// The dim animation plays first; ZoneDialogListener.onDismiss plays the reverse
			// animation to undo it.
			new OptionDialog(getActivity(), new ZoneDialogListener(this));
			break;
		case R.id.griditem_zone_qiuzhuwoda_id:
			openTarget(assistsCode, 0);
			break;
		case R.id.griditem_zone_wodehuida_id:
			openTarget(answersCode, 0);
			break;
		case R.id.griditem_zone_wodetiwen_id:
			openTarget(questionsCode, 0);
			break;
		case R.id.griditem_zone_wodeshoucang_id:
			openTarget(favoriteCode, 0);
			break;
		case R.id.griditem_zone_wodehaoyou_id:
			openTarget(friendsCode, 0);
			break;
		case R.id.griditem_zone_wodewupin_id:
			openTarget(tradeCode, 0);
			break;
		case R.id.griditem_zone_wodexiaoxi_id:
			openTarget(messagesCode, 0);
			break;
		case R.id.griditem_zone_wodetiezi_id:
			openTarget(postsCode, 0);
			break;
		case R.id.griditem_zone_wodehuifu_id:
			openTarget(repliesCode, 0);
			break;
		case R.id.imgbtn_zone_setting_id:
			openTarget(settingCode, 0);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Runs on the static MainActivity.rootView, not this fragment's rootView. It plays alpha when
	 * the avatar dialog opens and alpha_reverse when the dialog is dismissed.
	 */
	void playAnimation(int type)
	{
		Animation ani = AnimationUtils.loadAnimation(this.context, type);
		MainActivity.rootView.startAnimation(ani);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		// PhotoHelper sees every result, cancelled ones included, before the result code is
		// checked here.
		PhotoHelper.onPhotoResult(getActivity(), requestCode, resultCode, data);
		
		if (Activity.RESULT_OK == resultCode)
		{
			// A camera or gallery success starts the crop. Code 1 is neither 8193 nor 8194, so
			// openTarget takes its crop branch with request 8195.
			if (8193 == requestCode || 8194 == requestCode)
			{
				// 拍照或相册返回后进行裁剪
				openTarget(cameraCode, 1);
			}
			else if (8195 == requestCode)
			{
				// The previous avatar bitmap is recycled before being replaced, which frees its
				// pixel memory.
				if (headBitmap != null)
				{
					headBitmap.recycle();
					headBitmap = null;
				}
				
				Bitmap tempMap = PhotoHelper.getCroppedBitmap();
				// Only the rounded copy is displayed, while the unrounded tempMap is what gets
				// saved and uploaded.
				headBitmap = CommonUtils.toRoundedBitmap(tempMap);
				headImage.setImageBitmap(headBitmap);
				
				PhotoHelper.saveResultBitmap(tempMap);
				
				String resultPath = PhotoHelper.getResultPath();
				
				File file = new File(resultPath);
				// On success, HeadChangeCallback stores the returned URL as the user's avatarUrl.
				QaApi.uploadAvatar(getActivity(), file, new HeadChangeCallback(this));
			}
		}
	}
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode)
	{
		// The transition is applied right after each start. Every screen opened from here,
		// including ZoneDialogListener's photo intents, gets the same right-to-left slide.
		super.startActivityForResult(intent, requestCode);
		
		this.getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}
	
	@Override
	public void startActivity(Intent intent)
	{
		super.startActivity(intent);
		
		this.getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}
	
	/**
	 * True until UserInfoCallback first binds the views. It is also passed to
	 * QaApi.setShowProgress, so only that first request asks for progress to be shown.
	 */
	boolean firstLoad = true;
	
	/**
	 * Mirrors setActive, and while it is false onResume does nothing.
	 */
	private boolean visible = true;
	
	Context context = null;
	
	/**
	 * These view fields stay null until UserInfoCallback's first-load branch looks them up. Its
	 * refresh branch and onActivityResult then use them directly.
	 */
	View rootView = null;
	ImageView headImage = null;
	TextView nicknameText = null;
	TextView ageText = null;
	TextView points = null;
	TextView beans = null;
	TextView replyCountText = null;
	TextView adoptCountText = null;
	TextView likeCountText = null;
	TextView levelText = null;
	TextView levelProgressText = null;
	ProgressBar levelProgress = null;
	ImageView genderImage = null;
	
	/**
	 * Owned by this fragment and recycled whenever a new cropped avatar replaces it.
	 */
	private Bitmap headBitmap = null;
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		if (!this.visible)
		{
			return;
		}
		
		// For login LOGIN_VISITOR the not-logged-in panel is shown instead of the profile, and the
		// settings button is hidden.
		if (AppSettings.LOGIN_VISITOR == AppSettings.getLoginType())
		{
			ImageButton settingButton =(ImageButton) rootView.findViewById(R.id.imgbtn_zone_setting_id);
			settingButton.setVisibility(View.INVISIBLE);
		
			Button button = (Button) rootView.findViewById(R.id.btn_zone_no_login_id);
			button.setOnClickListener(this);
			
			LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.layout_zone_no_login_id);
			layout.setVisibility(View.VISIBLE);
			
			ScrollView scrollView = (ScrollView) rootView.findViewById(R.id.scrollview_zone_content_id);
			scrollView.setVisibility(View.GONE);
		}
		else
		{
			// 个人信息
			String[] fieldStr = QaApi.userFields();

			QaApi.setShowProgress(firstLoad);
			// Every resume of a non-visitor re-requests the profile, so returning from an opened
			// screen refreshes the shown values.
			QaApi.getUserInfo(getActivity(), "", new UserInfoCallback(this), fieldStr);
		}
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
	}
	
	@Override
	public void setActive(boolean active)
	{
		super.setActive(active);
		// Stored so the next onResume skips loading while this fragment is inactive.
		this.visible = active;
	}
}
