/*
 * An Activity that previews and edits how launcher icons and labels look, for either the desktop
 * or the app drawer as chosen by the "isDesktopOrDrawer" extra. onCreate loads four launchable
 * apps into four BubbleTextView previews in a 4x1 CellLayout, then reads SettingsPrefs to set the
 * checkboxes, seek bars, color swatch and the previews' starting look. Each listener callback
 * updates all four previews together and writes the new value straight back to SettingsPrefs, so
 * there is no separate save step. The mode string, the appInfos list and the four preview views
 * are state shared by every callback. Some listeners are registered before their initial
 * setChecked, so the callback itself applies the stored state.
 */
package alpha.td.launchern.launcher;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

import com.android.colorpicker.ColorPickerDialog;
import com.android.colorpicker.ColorPickerSwatch;

import java.util.ArrayList;
import java.util.List;

public class IconAndLabelSet extends Activity 
	implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener, ColorPickerSwatch.OnColorSelectedListener{
	private String logTag = "IconAndLabelSet";
	private Intent intent;
	private Context appContext;
	//分辨率适配
	private boolean largeScreen = false;
	private RelativeLayout wallpaperLayout,iconLayout,colorLayout,singleLineLayout;
	private CheckBox enableCheckBox,shadowCheckBox,singleLineCheckBox;
	private SeekBar iconSizeBar,labelSizeBar;
	private TextView iconSizeValue,labelSizeValue,labelSizeTitle
	,iconColorTitle,shadowTitle,enableTitle,singleLineTitle;
	private ImageView iconColorView;
	//颜色选择器
	private ColorPickerDialog colorPicker;
	private CellLayout workspace;
	private BubbleTextView firstIcon,secondIcon,thirdIcon,fourthIcon;
	private String mode;
	private IconCache iconCache;
	private AppHolder appHolder;
	private DeviceProfile deviceProfile;
	/**
	 * Compound-drawable padding of a freshly inflated preview, used as the base of the padding
	 * formula in onCreate and onProgressChanged.
	 */
	private int defaultPadding = 0;
	/**
	 * Icon-size bar progress is the scale percent minus this offset: progress 0 means 20% and
	 * progress 80 means 100%.
	 */
	public final int progressOffset = 20;
	/**
	 * Holds AppInfo objects; indices 0 to 3 feed the four previews, so it needs at least four
	 * entries.
	 */
	private ArrayList appInfos;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.icon_and_label);
		intent = getIntent();
		// Expected to be "isDesktop" or "isDrawer"; the extra must be present because mode.equals
		// is called on it throughout.
		mode = intent.getStringExtra("isDesktopOrDrawer");
		appContext = getApplicationContext();
		largeScreen = Launcher.largeScreen;
		appInfos = new ArrayList<Object>();
		iconCache = new IconCache(appContext);
		appHolder = AppHolder.getInstance();
		deviceProfile = appHolder.getDynamicGrid().getDeviceProfile();
		// loadAppInfos appends into the list created just above and returns that same list, so
		// this assignment keeps it.
		appInfos = loadAppInfos();
		
		workspace = (CellLayout)findViewById(R.id.icon_and_label_set_workspace);
		//workspace中快捷方式
		workspace.setGridSize(4, 1);
		
		//根据传入的高度调整workspace的高度
		if(intent!=null && intent.getExtras()!=null){
			int workspaceHeight = intent.getExtras().getInt("extra_workspace_height");
			// Bundle.getInt returns 0 for a missing key, so a missing or non-positive height keeps
			// the layout's height; otherwise 1200 gives 400 on large screens and 300 elsewhere.
			if(workspaceHeight > 0){
				//根据传入的高度调整workspace的高度
				ViewGroup.LayoutParams layoutParams = workspace.getLayoutParams();
				layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
				if(largeScreen){
					layoutParams.height = workspaceHeight / 3;
				}else{
					layoutParams.height = workspaceHeight / 4;
				}
				workspace.setLayoutParams(layoutParams);
			}
		}
		
		//***********************dash board icon view****************//
		firstIcon = (BubbleTextView)LayoutInflater.from(appContext).inflate(R.layout.app_icon, null);
		firstIcon.applyFromAppInfo((AppInfo) appInfos.get(0), mode);
		CellLayout.LayoutParams layoutParams=new CellLayout.LayoutParams(0,0,1,1);
		workspace.addViewToCellLayout(firstIcon, 0, 2001, layoutParams, true);
		
		secondIcon = (BubbleTextView)LayoutInflater.from(appContext).inflate(R.layout.app_icon, null);
		secondIcon.applyFromAppInfo((AppInfo) appInfos.get(1), mode);
		layoutParams=new CellLayout.LayoutParams(1,0,1,1);
		workspace.addViewToCellLayout(secondIcon, 0, 2002, layoutParams, true);
		
		thirdIcon = (BubbleTextView)LayoutInflater.from(appContext).inflate(R.layout.app_icon, null);
		thirdIcon.applyFromAppInfo((AppInfo) appInfos.get(2), mode);
		layoutParams=new CellLayout.LayoutParams(2,0,1,1);
		workspace.addViewToCellLayout(thirdIcon, 0, 2003, layoutParams, true);
		
		fourthIcon = (BubbleTextView)LayoutInflater.from(appContext).inflate(R.layout.app_icon, null);
		fourthIcon.applyFromAppInfo((AppInfo) appInfos.get(3), mode);
		layoutParams=new CellLayout.LayoutParams(3,0,1,1);
		workspace.addViewToCellLayout(fourthIcon, 0, 2004, layoutParams, true);

		// Only desktop mode hides labels from the stored pref; drawer previews keep their labels.
		if(mode.equals("isDesktop")){
			if(SettingsPrefs.isDesktopLabelHidden(appContext)){
				firstIcon.setLabelVisible(false);
				secondIcon.setLabelVisible(false);
				thirdIcon.setLabelVisible(false);
				fourthIcon.setLabelVisible(false);
			}else{
				firstIcon.setLabelVisible(true);
				secondIcon.setLabelVisible(true);
				thirdIcon.setLabelVisible(true);
				fourthIcon.setLabelVisible(true);
			}
		}
		
		//**********************end dash board*********************************//
		
		//图标拖拽区域的图标padding
		defaultPadding = firstIcon.getCompoundDrawablePadding();
		
		//****************wallpaper******************//
		wallpaperLayout = (RelativeLayout)findViewById(R.id.icon_and_label_set_wallpaper);
		// The current wallpaper is the background, so the previews are shown as they would look on
		// the home screen.
		wallpaperLayout.setBackgroundDrawable(WallpaperManager.getInstance(appContext).getDrawable());
		
		//******************enable icon and label color&&clear*****************//
		enableCheckBox = (CheckBox)findViewById(R.id.icon_and_label_set_enable_icon_and_label_CheckBox);
		enableTitle = (TextView)findViewById(R.id.icon_and_label_set_enable_icon_and_label_set_TextView);
		//**************color***********************//
		colorLayout = (RelativeLayout)findViewById(R.id.icon_and_label_set_color_Layout);
		// On the desktop the switch mirrors the hidden-label pref; in the drawer labels are always
		// on, so the switch, its title and the color row are hidden.
		if(mode.equals("isDesktop")){
			if(SettingsPrefs.isDesktopLabelHidden(appContext)){
				enableCheckBox.setChecked(false);
			}else{
				enableCheckBox.setChecked(true);
			}
		}else if(mode.equals("isDrawer")){
			enableCheckBox.setChecked(true);
			enableCheckBox.setEnabled(false);
			enableTitle.setTextColor(getResources().getColor(R.color.system_menu_text_grey));
			enableTitle.setVisibility(View.GONE);
			enableCheckBox.setVisibility(View.GONE);
			colorLayout.setVisibility(View.GONE);
		}
		// Registered after setChecked, so setting the starting state neither fires the callback
		// nor rewrites the pref.
		enableCheckBox.setOnCheckedChangeListener(this);
		
		//***************icon size*********************//
		iconSizeBar = (SeekBar)findViewById(R.id.icon_and_label_set_icon_size_SeekBar);
		//label size
		labelSizeBar = (SeekBar)findViewById(R.id.icon_and_label_set_label_size_SeekBar);
		
		// On large screens the icon bar reaches 90 plus the offset, 110%, and the label bar
		// reaches 110%.
		if(largeScreen){
			iconSizeBar.setMax(90);
			labelSizeBar.setMax(110);
		}
		
		if(mode.equals("isDesktop")){
			// Scale to progress: a stored scale of 0.9 gives 90 minus 20, progress 70; the int
			// cast truncates. The label bar has no offset, so its progress equals the percent.
			iconSizeBar.setProgress((int)(SettingsPrefs.getDesktopIconScale(appContext)*100 - progressOffset));
			labelSizeBar.setProgress((int)(SettingsPrefs.getDesktopLabelScale(appContext)*100));
			// With labels hidden on the desktop, label size cannot be changed until the switch is
			// turned back on.
			if(SettingsPrefs.isDesktopLabelHidden(appContext)){
				labelSizeBar.setEnabled(false);
			}else{
				labelSizeBar.setEnabled(true);
			}
		}else if(mode.equals("isDrawer")){
			iconSizeBar.setProgress((int)(SettingsPrefs.getDrawerIconScale(appContext)*100 - progressOffset));
			labelSizeBar.setProgress((int)(SettingsPrefs.getDrawerLabelScale(appContext)*100));
		}
		iconSizeBar.setOnSeekBarChangeListener(IconAndLabelSet.this);
		labelSizeBar.setOnSeekBarChangeListener(IconAndLabelSet.this);
		iconSizeValue = (TextView)findViewById(R.id.icon_and_label_set_icon_size_Value);
		//label size
		labelSizeTitle = (TextView)findViewById(R.id.icon_and_label_set_label_size_TextView);
		labelSizeValue = (TextView)findViewById(R.id.icon_and_label_set_label_size_Value);
		if(mode.equals("isDesktop")){
			// The text shows the scale percent itself, which equals progress plus the offset for
			// the icon bar.
			iconSizeValue.setText((int)(SettingsPrefs.getDesktopIconScale(appContext)*100) + "%");
			labelSizeValue.setText((int)(SettingsPrefs.getDesktopLabelScale(appContext)*100) + "%");
			if(SettingsPrefs.isDesktopLabelHidden(appContext)){
				labelSizeTitle.setTextColor(getResources().getColor(R.color.system_menu_text_grey));
			}
		}else if(mode.equals("isDrawer")){
			iconSizeValue.setText((int)(SettingsPrefs.getDrawerIconScale(appContext)*100) + "%");
			labelSizeValue.setText((int)(SettingsPrefs.getDrawerLabelScale(appContext)*100) + "%");
		}
		iconLayout = (RelativeLayout)findViewById(R.id.icon_and_label_set_icon_Layout);
		iconColorView = (ImageView)findViewById(R.id.icon_and_label_set_icon_color);
		iconColorTitle = (TextView)findViewById(R.id.icon_and_label_set_icon_TextView);
		iconLayout.setOnClickListener(IconAndLabelSet.this);
		// The swatch shows the stored label color; the color row is clickable only while desktop
		// labels are shown.
		if(mode.equals("isDesktop")){
			iconColorView.setBackgroundColor(SettingsPrefs.getDesktopLabelColor(appContext));
			if(SettingsPrefs.isDesktopLabelHidden(appContext)){
				iconLayout.setEnabled(false);
			}else{
				iconLayout.setEnabled(true);
			}
			if(SettingsPrefs.isDesktopLabelHidden(appContext)){
				iconColorTitle.setTextColor(getResources().getColor(R.color.system_menu_text_grey));
			}
		}else if(mode.equals("isDrawer")){
			iconColorView.setBackgroundColor(SettingsPrefs.getDrawerLabelColor(appContext));
		}
		
		//**************shadow******************//
		boolean shadowPreview = SettingsPrefs.isLabelShadowEnabled(appContext);
		shadowCheckBox = (CheckBox)findViewById(R.id.icon_and_label_set_shadow_CheckBox);
		shadowTitle = (TextView)findViewById(R.id.icon_and_label_set_shadow_TextView);
		//注册监听器
		shadowCheckBox.setOnCheckedChangeListener(this);
		//设置初始状态
		shadowCheckBox.setChecked(shadowPreview);
		//**************实时设置预览图标的阴影************************//
		firstIcon.setShadowEnabled(shadowPreview);
		secondIcon.setShadowEnabled(shadowPreview);
		thirdIcon.setShadowEnabled(shadowPreview);
		fourthIcon.setShadowEnabled(shadowPreview);
		
		if(mode.equals("isDesktop")){
			if(SettingsPrefs.isDesktopLabelHidden(appContext)){
				shadowCheckBox.setEnabled(false);
			}else{
				shadowCheckBox.setEnabled(true);
			}
			if(SettingsPrefs.isDesktopLabelHidden(appContext)){
				shadowTitle.setTextColor(getResources().getColor(R.color.system_menu_text_grey));
			}
		}else if(mode.equals("isDrawer")){
		
		}
		
		//******************single line**********************//
		singleLineLayout = (RelativeLayout)findViewById(R.id.icon_and_label_set_single_line_Layout);
		singleLineTitle = (TextView)findViewById(R.id.icon_and_label_set_single_line_TextView);
		//label single line
		singleLineCheckBox = (CheckBox)findViewById(R.id.icon_and_label_set_single_line_CheckBox);
		// Registered before setChecked, so a stored multi-line value differing from the starting
		// state runs the callback, which switches the previews to two lines.
		singleLineCheckBox.setOnCheckedChangeListener(this);
		if(mode.equals("isDesktop")){
			// The single-line option applies only to the drawer, so its row is hidden on the
			// desktop.
			singleLineLayout.setVisibility(View.GONE);
		}else if(mode.equals("isDrawer")){
			singleLineCheckBox.setChecked(SettingsPrefs.isDrawerLabelMultiLine(appContext));
		}
		
		//**********************************************************************Init*******************************************************************//
		int index = labelSizeBar.getProgress();
		float index2 = (float) (index / 100.0);
		//设置label textSize
		
		float textSize = deviceProfile.labelTextSize * index2;
		
		if(mode.equals("isDesktop")){
			//计算padding
			double index3 = Math.max(Math.max(1, 0.01 * index), SettingsPrefs.getDesktopIconScale(appContext));
			int padding = (int) (defaultPadding - (index3 - 1) * ( defaultPadding / 0.2));
			firstIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
			secondIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
			thirdIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
			fourthIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
			//计算padding
			firstIcon.setCompoundDrawablePadding(padding);
			secondIcon.setCompoundDrawablePadding(padding);
			thirdIcon.setCompoundDrawablePadding(padding);
			fourthIcon.setCompoundDrawablePadding(padding);
		}else if(mode.equals("isDrawer")){
			//颜色,根据实际更改的
			int color = SettingsPrefs.getDrawerLabelColor(appContext);
			firstIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
			secondIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
			thirdIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
			fourthIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
			firstIcon.setTextColor(color);
			secondIcon.setTextColor(color);
			thirdIcon.setTextColor(color);
			fourthIcon.setTextColor(color);
		}
		
		if(mode.equals("isDrawer")){
			String transition = SettingsPrefs.getDrawerTransitionEffect(appContext);
			// TextUtils.equals tolerates a null transition; any value but "Zoom" gives the preview
			// a translucent white backing.
			if(!TextUtils.equals(transition, "Zoom")){
				workspace.setBackgroundColor(getResources().getColor(R.color.translucent_white));
			}
		}
	}
	
	/**
	 * Queries every activity in the launcher category and wraps the first four as AppInfo; with
	 * fewer than four results apps.get throws IndexOutOfBoundsException.
	 */
	private ArrayList loadAppInfos
	() {
		final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		final PackageManager packageManager = getPackageManager();
		List<ResolveInfo> apps = packageManager.queryIntentActivities(mainIntent, 0);
		for(int i=0;i<4;i++){
			ResolveInfo resolveInfo = apps.get(i);
			if(resolveInfo != null){
	        	AppInfo appInfo = new AppInfo(getPackageManager(), resolveInfo, iconCache, null);
	        	appInfos.add(appInfo);
	        }
		}
		return appInfos;
	}
	
	//CheckBox的状态发生了变化
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The label switch shows or hides labels, enables or disables the dependent controls and
		// greys or restores their titles; turning labels on resets the preview text to white
		// rather than the stored color.
		if(buttonView.getId() == R.id.icon_and_label_set_enable_icon_and_label_CheckBox){
			//label 开关
			if(isChecked){
				firstIcon.setLabelVisible(isChecked);
				//label选中，则颜色恢复白色
				firstIcon.setTextColor(Color.WHITE);
				secondIcon.setLabelVisible(isChecked);
				secondIcon.setTextColor(Color.WHITE);
				thirdIcon.setLabelVisible(isChecked);
				thirdIcon.setTextColor(Color.WHITE);
				fourthIcon.setLabelVisible(isChecked);
				fourthIcon.setTextColor(Color.WHITE);
				labelSizeBar.setEnabled(true);
				iconLayout.setEnabled(true);
				shadowCheckBox.setEnabled(true);
				labelSizeTitle.setTextColor(Color.BLACK);
				iconColorTitle.setTextColor(Color.BLACK);
				shadowTitle.setTextColor(Color.BLACK);
			}else{
				firstIcon.setLabelVisible(isChecked);
				secondIcon.setLabelVisible(isChecked);
				thirdIcon.setLabelVisible(isChecked);
				fourthIcon.setLabelVisible(isChecked);
				labelSizeBar.setEnabled(false);
				iconLayout.setEnabled(false);
				shadowCheckBox.setEnabled(false);
				labelSizeTitle.setTextColor(Color.GRAY);
				iconColorTitle.setTextColor(Color.GRAY);
				shadowTitle.setTextColor(Color.GRAY);
			}
			// Only the desktop pref is written; in drawer mode the switch is hidden and disabled,
			// so no change arrives from it.
			if(mode.equals("isDesktop")){
				//is not chosen
				SettingsPrefs.setDesktopLabelHidden(appContext, !isChecked);
			}else if(mode.equals("isDrawer")){
			}
			
		}else if(buttonView.getId() == R.id.icon_and_label_set_shadow_CheckBox){
			// The pref is saved even if a preview is missing; only the live preview update is
			// skipped.
			if(firstIcon != null && secondIcon != null && thirdIcon != null
				&& fourthIcon != null){
				//实时设置icon的阴影
				if(isChecked){
					//阴影打开呢
					firstIcon.setShadowEnabled(isChecked);
					secondIcon.setShadowEnabled(isChecked);
					thirdIcon.setShadowEnabled(isChecked);
					fourthIcon.setShadowEnabled(isChecked);
				}else{
					firstIcon.setShadowEnabled(isChecked);
					secondIcon.setShadowEnabled(isChecked);
					thirdIcon.setShadowEnabled(isChecked);
					fourthIcon.setShadowEnabled(isChecked);
				}
			}
			
			//存储偏好设置
			SettingsPrefs.setLabelShadowEnabled(appContext, isChecked);
		}else if(buttonView.getId() == R.id.icon_and_label_set_single_line_CheckBox){
			// Checked means multi-line: single-line mode is turned off and labels are capped at
			// two lines; unchecked returns them to one line. The drawer pref is saved whatever the
			// mode.
			if(isChecked){
				firstIcon.setSingleLine(!isChecked);
				secondIcon.setSingleLine(!isChecked);
				thirdIcon.setSingleLine(!isChecked);
				fourthIcon.setSingleLine(!isChecked);
				//固定显示两行
				firstIcon.setMaxLines(2);
				secondIcon.setMaxLines(2);
				thirdIcon.setMaxLines(2);
				fourthIcon.setMaxLines(2);
			}else{
				//设置单行
				firstIcon.setSingleLine(!isChecked);
				secondIcon.setSingleLine(!isChecked);
				thirdIcon.setSingleLine(!isChecked);
				fourthIcon.setSingleLine(!isChecked);
			}
			
			//存储偏好设置
			SettingsPrefs.setDrawerLabelMultiLine(appContext, isChecked);
		}
	}
	
	//seekbar开始拖动
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}
	
	//这里就是实时预览了
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Runs on every progress change, whether or not fromUser; progress 70 shows "90%" and
		// stores a scale of 0.9.
		if(seekBar.getId() == R.id.icon_and_label_set_icon_size_SeekBar){
			//seekbar的progress进行了更新，因此需要重新刷新布局
			iconSizeValue.setText((progress+progressOffset) + "%");
			//更新图标，桌面分辨率
			int judgeType = 0;
			if(mode.equals("isDesktop")){
				judgeType = 1;
				SettingsPrefs.setDesktopIconScale(appContext, (float) ((seekBar.getProgress() + progressOffset)/100.0));
			}else if(mode.equals("isDrawer")){
				judgeType = 2;
				SettingsPrefs.setDrawerIconScale(appContext, (float) ((seekBar.getProgress() + progressOffset)/100.0));
			}
			// Each preview gets a new top drawable built from its own app's cached bitmap.
			Drawable d1 = IconUtils.createIconDrawable(appContext, ((AppInfo) appInfos.get(0)).iconBitmap, judgeType);
			firstIcon.setCompoundDrawables(null, d1, null, null);
			Drawable d2 = IconUtils.createIconDrawable(appContext, ((AppInfo) appInfos.get(1)).iconBitmap, judgeType);
			secondIcon.setCompoundDrawables(null, d2, null, null);
			Drawable d3 = IconUtils.createIconDrawable(appContext, ((AppInfo) appInfos.get(2)).iconBitmap, judgeType);
			thirdIcon.setCompoundDrawables(null, d3, null, null);
			Drawable d4 = IconUtils.createIconDrawable(appContext, ((AppInfo) appInfos.get(3)).iconBitmap, judgeType);
			fourthIcon.setCompoundDrawables(null, d4, null, null);
		}else if(seekBar.getId() == R.id.icon_and_label_set_label_size_SeekBar){
			// Label scale is progress/100 with no offset; progress 110 stores 1.1 and shows
			// "110%".
			labelSizeValue.setText(progress + "%");
			//修改文字大小,桌面分辨率
			if(mode.equals("isDesktop")){
				SettingsPrefs.setDesktopLabelScale(appContext, (float) ((seekBar.getProgress())/100.0));
			}else if(mode.equals("isDrawer")){
				SettingsPrefs.setDrawerLabelScale(appContext, (float) ((seekBar.getProgress())/100.0));
			}
			
			float iconTextSize = deviceProfile.labelTextSize * (float) (seekBar.getProgress()/100.0);
			firstIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, iconTextSize);
			//计算padding
			double index3 = Math.max(Math.max(1, 0.01 * progress), SettingsPrefs.getDesktopIconScale(appContext));
			int padding = (int) (defaultPadding - (index3 - 1) * ( defaultPadding / 0.2));
			firstIcon.setCompoundDrawablePadding(padding);
			
			secondIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, iconTextSize);
			thirdIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, iconTextSize);
			fourthIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, iconTextSize);
			secondIcon.setCompoundDrawablePadding(padding);
			thirdIcon.setCompoundDrawablePadding(padding);
			fourthIcon.setCompoundDrawablePadding(padding);
		}
	}
	
	//seekbar结束拖动
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
	
	//icon color redio
	@Override
	public void onClick(View v) {
		//弹出颜色选择框
		//获取上次绘制的颜色
		int color = 0;
		// Only the icon color row is registered for clicks; the picker opens on the stored color
		// of the current mode, or 0 if the mode matches neither.
		if(mode.equals("isDesktop")){
			color = SettingsPrefs.getDesktopLabelColor(appContext);
		}else if(mode.equals("isDrawer")){
			color = SettingsPrefs.getDrawerLabelColor(appContext);
		}
		colorPicker = new ColorPickerDialog(IconAndLabelSet.this, color, false, color);
		colorPicker.setOnColorSelectedListener(this);
		colorPicker.show();
	}
	
	@Override
	public final void onColorSelected(int color) {
		// Applies the chosen color to every preview and the swatch, then saves it for the current
		// mode.
		firstIcon.setTextColor(color);
		
		secondIcon.setTextColor(color);
		
		thirdIcon.setTextColor(color);
		
		fourthIcon.setTextColor(color);
		
		iconColorView.setBackgroundColor(color);
		//存储偏好设置
		if(mode.equals("isDesktop")){
			SettingsPrefs.setDesktopLabelColor(appContext, color);
		}else if(mode.equals("isDrawer")){
			SettingsPrefs.setDrawerLabelColor(appContext, color);
		}
	}

	
}
