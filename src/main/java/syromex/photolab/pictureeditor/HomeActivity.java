/*
 * Runs the home screen. Its buttons start an image crop that hands the cropped image to
 * EditorActivity, open FolderActivity once storage permission is granted, or open this app's store
 * page. With a network, onCreate starts AppListLoader, which fills the static appLinks and
 * appPaths lists from fetched JSON and binds them through AppGridAdapter to a grid. showExitDialog
 * reuses those static lists and that adapter, so it depends on a load having finished.
 * DeviceRegistrar reports the device id while the count stored under appId is at most 1, then
 * raises that count.
 */
package syromex.photolab.pictureeditor;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.ArrayList;
import java.util.HashMap;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends BaseActivity {

	/**
	 * Request codes matched in onRequestPermissionsResult so that a granted permission resumes the
	 * action that asked for it.
	 */
	private static final int PERMISSION_READ_STORAGE = 101;
	private static final int PERMISSION_WRITE_STORAGE = 102;

	LinearLayout nativeAdContainer;
	public static boolean exitDialogEnabled = true;
	SharedPreferences prefs;
	int launchCount;
	String deviceId;
	/**
	 * Parallel lists: index i of both comes from the same JSON entry, and a grid position indexes
	 * appLinks. Each AppListLoader run replaces them, and showExitDialog reads them too.
	 */
	public static ArrayList<String> appLinks, appPaths;
	public static AppGridAdapter appAdapter;
	public static int unusedIndex, adToggle;
	private static String moreAppsUrl = "http://apps-vendor.example/More_Apps/more_app_json.php?dirpath=Photo_Studio_Effect-4";
	/**
	 * Used both as the app_id query value and as the preference key that holds the registration
	 * count.
	 */
	String appId = "Photo_Lab_Picture_Editor(SyroMex)";
	FancyButton cropButton, folderButton, rateButton;
	RelativeLayout cropLayout, folderLayout, rateLayout;
	/**
	 * True for two seconds after a first back press made without a network; ExitResetTask clears
	 * it.
	 */
	boolean exitPending = false;

	/**
	 * Reads the "Apps" array and appends each entry's "Link" to appLinks and its "path" to
	 * appPaths; the caller ignores the return value. For example,
	 * {"Apps":[{"Link":"a","path":"p"}]} adds "a" and "p". On a JSONException, null is returned
	 * and entries added before the bad one stay.
	 */
	private ArrayList<HashMap<String, String>> parseAppList(String json) {
		if (json != null) {
			try {
				ArrayList<HashMap<String, String>> appList = new ArrayList<>();
				JSONObject jsonObj = new JSONObject(json);
				JSONArray apps = jsonObj.getJSONArray("Apps");
				for (int i = 0; i < apps.length(); i++) {
					JSONObject app = apps.getJSONObject(i);
					String link = app.getString("Link");
					String path = app.getString("path");
					appLinks.add(link);
					appPaths.add(path);
				}
				return appList;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Widens the grid to one item's measured width times the item count, so every item sits in a
	 * single row. For example, 3 items at 120 px give 360 px. Visibility follows appPaths, not the
	 * adapter.
	 */
	public static void fitGridColumns(GridView grid) {
		ListAdapter adapter = grid.getAdapter();
		if (adapter == null) {
			return;
		}
		int gridItemCount = adapter.getCount();
		View listItem = adapter.getView(0, null, grid);
		// Passing 0 for both specs measures as UNSPECIFIED, so the item reports its natural size.
		listItem.measure(0, 0);
		int netWidth = listItem.getMeasuredWidth() * gridItemCount;
		ViewGroup.LayoutParams params = grid.getLayoutParams();
		params.width = netWidth;
		grid.setLayoutParams(params);
		if (appPaths.size() >= 1)
			grid.setVisibility(View.VISIBLE);
		else
			grid.setVisibility(View.GONE);
	}

	/**
	 * Posted 2000 ms after the first back press, so a second press only exits inside that window.
	 */
	class ExitResetTask implements Runnable {
		@Override
		public void run() {
			exitPending = false;
		}
	}

	/**
	 * Only an active Wi-Fi or mobile network counts, and a connection still being made counts as
	 * available; any other network type gives false.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();

		if (info != null) {
			if (info.getType() == ConnectivityManager.TYPE_WIFI
					&& info.isConnectedOrConnecting())
				return true;

			if (info.getType() == ConnectivityManager.TYPE_MOBILE
					&& info.isConnectedOrConnecting())
				return true;
		}
		return false;
	}

	private void openPlayStore(){
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
	}
	/**
	 * Without write permission, this asks for it with code 102. FolderActivity then opens from
	 * onRequestPermissionsResult once the permission is granted.
	 */
	private void openFolderScreen(){
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			requestPermissionWithRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE,
					getString(R.string.permission_write_storage_rationale),
					PERMISSION_WRITE_STORAGE);
		} else {
			startActivity(new Intent(HomeActivity.this, FolderActivity.class));
		}
	}


	/**
	 * Starts a fixed-aspect crop with guidelines and no permission check. Both crop controls call
	 * this, and the result comes back through onActivityResult.
	 */
	private void startImageCrop() {
		CropImage.activity().setGuidelines(CropImageView.Guidelines.ON)
				.setFixAspectRatio(true)
				.start(HomeActivity.this);
	}

	private void startCropWithPermission() {
		// READ_EXTERNAL_STORAGE exists only from API 16, so older devices skip the check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
					!= PackageManager.PERMISSION_GRANTED) {
				requestPermissionWithRationale(Manifest.permission.READ_EXTERNAL_STORAGE,
						getString(R.string.permission_read_storage_rationale),
						PERMISSION_READ_STORAGE);
				// Returns without cropping; after a grant, onRequestPermissionsResult calls this
				// method again.
				return;
			}
		}
		CropImage.activity()
				.setGuidelines(CropImageView.Guidelines.ON)
				.start(HomeActivity.this);
	}


	/**
	 * Builds the exit dialog from the shared adapter. "Yes" opens this app's store page and "no"
	 * finishes the activity; a grid tap opens the chosen app's market page.
	 */
	public void showExitDialog() {
		View view = getLayoutInflater().inflate(R.layout.exit_dialogue, null);

		GridView grid = (GridView) view.findViewById(R.id.app_grid);
		grid.setAdapter(appAdapter);
		// One column per app; fitGridColumns then widens the grid so the columns fit in one row.
		grid.setNumColumns(appPaths.size());
		fitGridColumns(grid);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
									int position, long id) {
				Intent browserIntent = new Intent("android.intent.action.VIEW",
						Uri.parse("market://details?id="
								+ appLinks.get(position)));
				startActivity(browserIntent);
			}
		});
		LinearLayout yes = (LinearLayout) view.findViewById(R.id.yes);
		LinearLayout no = (LinearLayout) view.findViewById(R.id.no);

		yes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
				} catch (ActivityNotFoundException anfe) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION));
				}
			}
		});
		no.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				HomeActivity.this.finish();
			}
		});
		AlertDialog.Builder adb = new AlertDialog.Builder(HomeActivity.this);
		adb.setView(view);
		final AlertDialog ad = adb.create();
		ad.show();
		Window window = ad.getWindow();
		// A transparent window background leaves only the inflated layout visible.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public void initAppAdapter() {
		appAdapter = new AppGridAdapter(HomeActivity.this, appLinks,
				appPaths);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 203) {
			CropImage.ActivityResult result = CropImage.getActivityResult(data);
			if (resultCode == RESULT_OK) {
				Uri resultUri = result.getUri();
				EditorActivity.start(HomeActivity.this, resultUri);
			} else if (resultCode == 204) {
				result.getError();
			}
		}
	}

	@Override
	public void onBackPressed() {
		if (isNetworkAvailable(HomeActivity.this)) {
			try {
				showExitDialog();
			} catch (Exception e) {
				if (isNetworkAvailable(HomeActivity.this)) {
					new AppListLoader().execute();
				}
			}
		} else {
		// The first press sets the flag, shows a toast and schedules the reset; a second press
		// within 2000 ms exits.
		if (exitPending) {
			super.onBackPressed();
			finish();
		} else {
			exitPending = true;
			Toast.makeText(this, "Please click BACK again to exit.", Toast.LENGTH_SHORT).show();
			new Handler().postDelayed(new ExitResetTask(), 2000);
		}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		getSupportActionBar().hide();
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		deviceId = Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);

		// The count rises only after a DeviceRegistrar run completes. From 0 it reports, reaching
		// 1, reports again, reaching 2, and then stops.
		if (isNetworkAvailable(HomeActivity.this)
				&& prefs.getInt(appId, 0) <= 1) {
			new DeviceRegistrar().execute();
		}
		cropLayout = (RelativeLayout) findViewById(R.id.shape_blur);
		folderLayout = (RelativeLayout) findViewById(R.id.albume);
		rateLayout = (RelativeLayout) findViewById(R.id.rate);
		nativeAdContainer = (LinearLayout) findViewById(R.id.natv_lin);
		cropButton = (FancyButton) findViewById(R.id.second);
		folderButton = (FancyButton) findViewById(R.id.third);
		rateButton = (FancyButton) findViewById(R.id.four);
		// The native ad is requested with or without a network; the app list and the banner are
		// loaded only when one is available.
		NativeAdHelper.loadNativeAd(nativeAdContainer, HomeActivity.this);
		if (isNetworkAvailable(this)) {
			new AppListLoader().execute();
			AdView mAdView = (AdView) findViewById(R.id.banner_ad);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
			mAdView.setVisibility(View.VISIBLE);
		}
		ActivityHelper.init(this);
		cropButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		startImageCrop();
			}
		});
		folderButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		openFolderScreen(); }
		});
		cropLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startImageCrop();
			}
		});
		folderLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openFolderScreen(); }
		});
		rateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openPlayStore();
			}
		});
		rateLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openPlayStore();
			}
		});
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
										   int[] grantResults) {
		// Only the first result is checked, since each request asks for a single permission.
		switch (requestCode) {
			case PERMISSION_READ_STORAGE:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// Runs again now that the check passes, so the crop starts.
					startCropWithPermission();
				}
				break;
			case PERMISSION_WRITE_STORAGE:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					startActivity(new Intent(HomeActivity.this,FolderActivity.class));
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * onPreExecute empties the lists on the UI thread, doInBackground fetches and parses the JSON
	 * off it, and onPostExecute binds the result to the app_grid1 grid.
	 */
	private class AppListLoader extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			appLinks = new ArrayList<>();
			appPaths = new ArrayList<>();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			UrlFetcher fetcher = new UrlFetcher();
			// Making a request to url and getting response
			String jsonStr = fetcher.fetch(moreAppsUrl, 1);

			Log.d("Response: ", "> " + jsonStr);

			// A null response leaves both lists empty, and runtime exceptions from parsing are
			// swallowed.
			if (jsonStr != null) {
				try {
					parseAppList(jsonStr);
				} catch (RuntimeException e) {

				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// A new adapter is built only when at least one app loaded. Otherwise the earlier
			// static adapter, or null, is set, and fitGridColumns returns early on null.
			if (appPaths.size() >= 1) {
				initAppAdapter();
			}
			GridView grid = (GridView) findViewById(R.id.app_grid1);
			grid.setAdapter(appAdapter);
			grid.setNumColumns(appPaths.size());
			fitGridColumns(grid);
			grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, final View view,
										int position, long id) {
					Intent browserIntent = new Intent(
							"android.intent.action.VIEW",
							Uri.parse("market://details?id="
									+ appLinks.get(position)));
					startActivity(browserIntent);
				}
			});
		}
	}

	/**
	 * Sends deviceId and appId as query parameters and ignores the response. The count update runs
	 * on the UI thread afterwards.
	 */
	private class DeviceRegistrar extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// Making a request to url and getting response
			String url = "http://apps-vendor.example/GCM/gcm.php?&regID="
					+ deviceId + "&app_id=" + appId;
			UrlFetcher fetcher = new UrlFetcher();
			fetcher.fetch(url, 1);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The count is read fresh here rather than reusing the field or the value checked in
			// onCreate; apply writes it in the background.
			launchCount = prefs.getInt(appId, 0);
			launchCount = launchCount + 1;
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt(appId, launchCount);
			editor.apply();
		}
	}

}
