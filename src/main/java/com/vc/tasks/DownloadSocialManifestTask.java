/*
 * Downloads a JSON manifest of social networks on its own HandlerThread and parses the "networks"
 * array into network objects. Depending on the server type it appends one built-in entry, then
 * collects each network's icon. The result or a failure goes to a weakly held listener on that
 * worker thread. A first-attempt failure starts one more task for the same URL, marked as the
 * second try so that it does not retry again.
 */
package com.vc.tasks;

import android.os.Handler;
import android.os.HandlerThread;

import com.vc.data.SocialSettings;
import com.vc.data.WebIcon;
import com.vc.data.enums.ServerType;
import com.vc.data.preference.PreferencesManager;
import com.vc.model.VCEngine;
import com.vc.utils.network.HttpUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadSocialManifestTask
{
	private static final String NETWORKS_KEY = "networks";

	private List<SocialSettings.SocialNetwork> mDownloadedNetworks;
	private WebIcon[] mDownloadedIconLinks;

	/**
	 * Held weakly, so the task does not keep the listener alive. If the listener has been
	 * collected, callbacks are silently dropped.
	 */
	private WeakReference<DownloadListener> mDownloadListenerRef;

	private HandlerThread handlerThread;
	private Handler handler;

	private boolean secondTry = false;
	/**
	 * Filled in from inside the posted runnable, so a retry triggered from fireOnFailed reuses the
	 * URL of the failed attempt.
	 */
	private String secondTryUrl = "";

	public DownloadSocialManifestTask(DownloadListener l, boolean secondTry)
	{
		handlerThread = new HandlerThread("DownloadSocialManifestThread");

		setDownloadListener(l);
		this.secondTry = secondTry;
	}

	public void setDownloadListener(DownloadListener l)
	{
		if(l != null)
		{
			mDownloadListenerRef = new WeakReference<>(l);
		}
		else
		{
			mDownloadListenerRef = null;
		}
	}

	/**
	 * handler is assigned only in start, so cancel must follow start. quitSafely lets already-due
	 * messages finish before the thread stops.
	 */
	public void cancel()
	{
		handler.removeCallbacksAndMessages(null);
		handlerThread.quitSafely();
	}

	public void start(final String url)
	{
		// A HandlerThread can be started only once, so each task object can run a single download.
		// The retry creates a new task for that reason.
		handlerThread.start();

		handler = new Handler(handlerThread.getLooper());
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				String json;

				try
				{
					secondTryUrl = url;
					json = HttpUtils.executeStringHttpRequest(url);
					parseManifest(json);
					parseIconLinks();

					// Any parsing or network exception goes to the catch branch. Otherwise
					// parseIconLinks fills the icon array whenever the network list exists, so
					// both are normally non-null here.
					if (mDownloadedNetworks != null && mDownloadedIconLinks != null)
						fireOnDownloaded(mDownloadedNetworks, mDownloadedIconLinks);
					else
						fireOnFailed();
				}
				catch (Exception e)
				{
					e.printStackTrace();
					fireOnFailed();
				}

				// The thread quits after one run, whether the download succeeded or failed.
				handlerThread.quitSafely();
			}
		});
	}

	private void fireOnDownloaded(List<SocialSettings.SocialNetwork> networks, WebIcon[] iconLinks)
	{
		if(mDownloadListenerRef != null)
		{
			DownloadSocialManifestTask.DownloadListener downloadListener = mDownloadListenerRef.get();

			if (downloadListener != null)
			{
				downloadListener.onDownloaded(networks, iconLinks);
			}
		}
	}

	/**
	 * The listener is told about the failure before the retry starts, so it can receive onFailed
	 * and later onDownloaded from the second task. The retry happens only when a listener
	 * reference was set and this is not already the second try. If the listener was collected, the
	 * retry runs with a null listener.
	 */
	private void fireOnFailed()
	{
		if(mDownloadListenerRef != null)
		{
			DownloadSocialManifestTask.DownloadListener downloadListener = mDownloadListenerRef.get();

			if (downloadListener != null)
			{
				downloadListener.onFailed();
			}
			if(!secondTry){
				DownloadSocialManifestTask task = new DownloadSocialManifestTask(downloadListener, true);
				task.start(secondTryUrl);
			}
		}
	}

	private void parseManifest(String json) throws JSONException
	{
		JSONObject jObj = new JSONObject(json);

		parseNetworks(jObj);
		parseInvitations(jObj);
	}

	private void parseNetworks(JSONObject jObj) throws JSONException
	{
		// The list is rebuilt on every parse. A missing "networks" key makes getJSONArray throw,
		// which ends in fireOnFailed.
		mDownloadedNetworks = new ArrayList<>();
		new PreferencesManager(VCEngine.appInfo().getAppCtx());

		JSONArray networksJArr = jObj.getJSONArray(NETWORKS_KEY);

		for (int i = 0; i < networksJArr.length(); i++)
		{
			JSONObject netObj = networksJArr.getJSONObject(i);
			SocialSettings.SocialNetwork network = new SocialSettings.SocialNetwork(netObj);

			mDownloadedNetworks.add(network);
		}

		// The built-in entry is appended after the downloaded networks, and only when the server
		// type is ONLINE_SERVICE.
		if(VCEngine.getManagers().getAppLogic().getConnectionChangesHandler().getServerType()== ServerType.ONLINE_SERVICE) {
			addIconPrilaVel();
		}


	}

	/**
	 * Builds a network entry with the id "tc", empty feature values and an empty pictures object.
	 * Any exception is printed and swallowed, so the downloaded list is kept without this entry.
	 */
	private void addIconPrilaVel() {
		try {
			JSONObject object = new JSONObject();
			object.put("id", "tc");
			object.put("name", "PrilaVel");

			JSONObject objectFeatures = new JSONObject();
			objectFeatures.put("login3", "");
			objectFeatures.put("import", "");
			object.put("features", objectFeatures);

			JSONObject objectPictures = new JSONObject();
			objectPictures.put("pictures", "");
			object.put("pictures", objectPictures);

			SocialSettings.SocialNetwork network = new SocialSettings.SocialNetwork(object);
			mDownloadedNetworks.add(network);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Networks whose icon is null are skipped. For example, three networks with one missing icon
	 * give an array of two, so array positions do not line up with list positions.
	 */
	private void parseIconLinks()
	{
		if (mDownloadedNetworks != null)
		{
			List<WebIcon> downloadedIconLinks = new ArrayList<>();

			for (SocialSettings.SocialNetwork network : mDownloadedNetworks)
			{
				WebIcon icon = network.getAppropriateIcon();

				if (icon != null)
				{
					downloadedIconLinks.add(icon);
				}
			}

			mDownloadedIconLinks = new WebIcon[downloadedIconLinks.size()];

			for (int i = 0; i < mDownloadedIconLinks.length; ++i)
			{
				mDownloadedIconLinks[i] = downloadedIconLinks.get(i);
			}
		}
	}

	/**
	 * Called by parseManifest but has no effect, and the invitations in the manifest are ignored.
	 */
	private void parseInvitations(JSONObject jObj) throws JSONException
	{
		// Invitations are not parsed.
	}

	/**
	 * Both callbacks are invoked on the task's background thread, not on the main thread.
	 */
	public interface DownloadListener
	{
		void onDownloaded(List<SocialSettings.SocialNetwork> networks, WebIcon[] iconLinks);

		void onFailed();
	}
}
