/*
 * Main screen. Once a relative's number is saved, long-pressing send or call vibrates, opens a
 * countdown dialog that cannot be dismissed, and runs a one-second repeating task on the shared
 * Timer. The tasks live in fields that initTimers fills only when null and the cancel helpers
 * clear, so each long press gets fresh tasks. The send path texts a number with a geocoded address
 * line for lastLocation plus a location link, and logs the message to the SMS store. Flags from
 * numinfo decide whether setup goes through login, and a quick double Back kills the process.
 */
package com.renrelix.android.findyou.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.telephony.SmsManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.agent.AnalyticsAgent;
import com.renrelix.android.findyou.R;
import com.renrelix.android.findyou.db.SmsDao;
import com.renrelix.android.findyou.util.LinkBuilder;
import com.renrelix.android.fw.util.AppUtils;
import com.renrelix.android.fw.util.DeviceStatus;
import com.renrelix.android.fw.util.PrefHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 主界面：长按发送位置短信或拨打电话
 */
public class MainActivity extends BaseActivity implements View.OnClickListener,
		View.OnLongClickListener {

	// 定义界面展示按钮
	Button sendButton;
	// 最后取到的位置信息
	Location lastLocation;
	boolean gpsEnabled;
	boolean networkEnabled;
	LocationManager locationManager;

	// 两次按下返回键的时间
	private long backPressTime = 0;

	// 定时器用来计时
	Timer timer;
	TimerTask callTask;
	TimerTask locateTask;
	TimerTask sendTask;
	TextView callDialogView;
	TextView sendDialogView;
	AlertDialog callDialog;
	AlertDialog sendDialog;
	int callCounter = 0;
	int sendCounter = 0;

	/**
	 * Mirrors the passwordTag flag: when true, the setup button goes through the login screen.
	 */
	private boolean isSet = false;
	// 是否已经设置了亲友号码
	private boolean isNumSet;
	Handler mHandler = new MainHandler(this);
	String phoneNum1;
	String phoneNum2;
	SmsDao smsStore;

	LocationListener locationListener = new MainLocationListener(this);

	/**
	 * Reverse-geocodes coordinates into one address line; the query puts latitude before
	 * longitude. Returns null if the URL cannot be built, and an empty string when the reply is
	 * empty or reading fails. Returns an error text when the status is not 200 or there are fewer
	 * than three fields. Otherwise returns the third comma field with quotes removed, cut at the
	 * marker text if present. Example: the reply 200,8,"Main Road" gives Main Road.
	 */
	final String getLocationLine(double lng, double lat) {
		URL url = null;
		try {
			url = new URL(String.format(
					"https://ditu.google.cn/maps/geo?output=csv&key=abcdef&q=%s,%s",
					lat, lng));
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return null;
		}
		String localLine = "";
		InputStreamReader isReader = null;
		BufferedReader bufferedReader = null;
		try {
			URLConnection conn = url.openConnection();
			if (conn != null) {
				isReader = new InputStreamReader(conn.getInputStream(), "UTF-8");
				bufferedReader = new BufferedReader(isReader);
				String line = bufferedReader.readLine();
				if (line == null) {
					return "";
				}
				String[] temp = line.split(",");
				if (temp.length > 2 && "200".equals(temp[0])) {
					line = temp[2];
					line = line.replace("\"", "");
					int index = line.lastIndexOf("邮政编码");
					if (line.contains("邮政编码")) {
						line = line.substring(0, index);
					}
					localLine = line;
				} else {
					localLine = getString(R.string.get_error);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {// 关闭流
			try {
				if (bufferedReader != null) {
					bufferedReader.close();
				}
				if (isReader != null) {
					isReader.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return localLine;
	}

	/**
	 * @Description 初始化定时器和任务
	 */
	final void initTimers() {
		// Each piece is created only when missing. A Timer task that was cancelled or already
		// scheduled cannot be scheduled again, so the cancel helpers null these fields and the
		// next call here builds new ones.
		if (timer == null) {
			timer = new Timer();
		}
		if (callTask == null) {
			callTask = new CallCountdownTask(this);
		}
		if (locateTask == null) {
			locateTask = new LocationSendTask(this);
		}
		if (sendTask == null) {
			sendTask = new SendAskCountdownTask(this);
		}
	}

	// 把当前位置和链接用短信发给指定号码，并保存到历史记录
	static void sendLocationSms(MainActivity activity, String num) {
		// An empty number sends and saves nothing.
		if (!num.equals("")) {
			SmsManager smsManager = SmsManager.getDefault();
			String address = activity.getLocationLine(activity.lastLocation.getLongitude(),
					activity.lastLocation.getLatitude());
			String link = LinkBuilder.buildLocationLink(activity.lastLocation, num,
					AppUtils.getContext());
			// The message is the address line followed by the link, or by an error text when no
			// link was built; divideMessage splits it into as many SMS parts as its length needs.
			String body = address.concat(link == null ? activity
					.getString(R.string.get_link_error) : link);
			// 超过一条短信的长度时拆成几条发送
			smsManager.sendMultipartTextMessage(num, null,
					smsManager.divideMessage(body), null, null);
			// The send time is stored as a millisecond string, which the history adapter parses
			// back with Long.parseLong.
			activity.smsStore.save(num, body,
					String.valueOf(Calendar.getInstance().getTimeInMillis()));
		}
	}

	static void cancelCallTask(MainActivity activity) {
		// Cancelling and clearing the field lets initTimers create a new task for the next long
		// press; because of the null check, calling this twice does nothing more.
		if (activity.callTask != null) {
			activity.callTask.cancel();
			activity.callTask = null;
		}
	}

	static void cancelSendTasks(MainActivity activity) {
		if (activity.locateTask != null) {
			activity.locateTask.cancel();
			activity.locateTask = null;
		}
		if (activity.sendTask != null) {
			activity.sendTask.cancel();
			activity.sendTask = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_set:
			// Without a password the setup screen opens directly; with one, it goes through login.
			// Either way this screen finishes.
			if (!isSet) {
				Intent intent = new Intent(this, MessageTestActivity.class);
				startActivity(intent);
				finish();
			} else {
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
				finish();
			}
			break;
		case R.id.btn_history:
			Intent intent = new Intent(this, HistoryActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_send:
			if (!isNumSet) {
				AppUtils.showFormattedToast(R.string.please_set);
			}
			break;
		case R.id.btn_call:
			if (!isNumSet) {
				AppUtils.showFormattedToast(R.string.please_set);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_main);
		AppUtils.setContext(this);
		AnalyticsAgent.start(this);
		gpsEnabled = DeviceStatus.isGpsEnabled(MainActivity.this);
		networkEnabled = DeviceStatus.isNetworkEnabled(MainActivity.this);
		isSet = PrefHelper.getInstance("numinfo").getFlag("passwordTag");
		isNumSet = PrefHelper.getInstance("numinfo").getFlag("numTag");
		phoneNum1 = PrefHelper.getInstance("numinfo").getString("relativeNum", "");
		phoneNum2 = PrefHelper.getInstance("numinfo").getString("secondNum", "");
		// 初始化历史记录保存数据
		smsStore = new SmsDao(this);
		// 初始化定时器
		timer = new Timer();
		// 初始化界面控件
		Button historyButton = (Button) findViewById(R.id.btn_history);
		Button setButton = (Button) findViewById(R.id.btn_set);
		sendButton = (Button) findViewById(R.id.btn_send);
		Button callButton = (Button) findViewById(R.id.btn_call);
		historyButton.setOnClickListener(this);
		setButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		callButton.setOnClickListener(this);
		sendButton.setOnLongClickListener(this);
		callButton.setOnLongClickListener(this);
		// 取得用来定位的方法
		locationManager = (LocationManager) this
				.getSystemService(android.content.Context.LOCATION_SERVICE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 界面销毁时停止定时器线程
		timer.cancel();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back works as a double press. A press more than 2000 ms after the last recorded one
			// shows a hint and records the time; a press within 2000 ms kills the process.
			// Example: presses at 0 and 1500 ms quit. backPressTime starts at 0, so the first
			// press shows the hint.
			if (System.currentTimeMillis() - backPressTime > 2000) {
				Toast.makeText(this, R.string.back_key_message,
						Toast.LENGTH_SHORT).show();
				backPressTime = System.currentTimeMillis();
			} else {
				// 点两次才会执行此处
				android.os.Process.killProcess(android.os.Process.myPid());
			}
			break;
		default:
			flag = super.onKeyDown(keyCode, event);
			break;
		}

		return flag;
	}

	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {
		case R.id.btn_send:
			if (isNumSet) {
				Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
				vibrator.vibrate(300);
				sendDialog = new AlertDialog.Builder(this).create();
				sendDialog.show();
				Window dialogWindow = sendDialog.getWindow();
				dialogWindow.setContentView(R.layout.main_dialog);
				sendDialogView = (TextView) dialogWindow
						.findViewById(R.id.txv_3sec_show);
				sendDialogView.setText(R.string.send_dialog_body);
				Button cancelButton = (Button) dialogWindow
						.findViewById(R.id.btn_cancel);
				cancelButton
						.setOnClickListener(new CancelSendDialogListener(this));
				// The dialog cannot be dismissed by Back or an outside touch, which leaves its
				// cancel button as the way to close it here.
				sendDialog.setCancelable(false);
				// 初始化定时器和任务
				initTimers();
				// 定时发短信
				timer.schedule(sendTask, 10, 1000);
			} else {
				AppUtils.showFormattedToast(R.string.please_set);
			}
			break;
		case R.id.btn_call:
			if (isNumSet) {
				Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
				vibrator.vibrate(300);
				callDialog = new AlertDialog.Builder(this).create();
				callDialog.show();
				Window dialogWindow = callDialog.getWindow();
				dialogWindow.setContentView(R.layout.main_dialog);
				callDialogView = (TextView) dialogWindow
						.findViewById(R.id.txv_3sec_show);
				callDialogView.setText(R.string.call_dialog_body);
				Button cancelButton = (Button) dialogWindow
						.findViewById(R.id.btn_cancel);
				cancelButton
						.setOnClickListener(new CancelCallDialogListener(this));
				callDialog.setCancelable(false);
				// 初始化定时器和任务
				initTimers();
				// 打电话
				timer.schedule(callTask, 10, 1000);
			} else {
				AppUtils.showFormattedToast(R.string.please_set);
			}
			break;
		default:
			break;
		}
		// Returning false leaves the long press unconsumed, so a click may follow on release;
		// onClick does nothing for these buttons once a number is set.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isNumSet) {
			AppUtils.showFormattedToast(R.string.please_set);
		}
		// Consumes every touch the child views leave, and reminds the user to set a number while
		// none is saved.
		return true;
	}

}
