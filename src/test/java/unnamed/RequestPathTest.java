/*
 * Sends the app's background requests through their task classes and checks what comes back: a
 * paged category load, the update check, a statistics upload and the installed-list
 * classification. An anonymous FragmentCallbacks supplies a main-looper handler that copies every
 * message into messages. Tests therefore wait for results by polling that list while advancing the
 * main looper. setUp starts PortalServer and reports a connection through NetWorkChangeReceiver,
 * which updates ApiUrls.networkTypeNone. The last test serves a truncated gzip body from its own
 * JDK HttpServer straight to HttpCommunicator.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jalvaza.navigate.model.AppResource;
import com.jalvaza.navigate.model.RequestEntity;
import com.jalvaza.navigate.model.response.AppResourceListResponse;
import com.jalvaza.navigate.model.response.CheckUpdateResponse;
import com.jalvaza.navigate.receiver.NetWorkChangeReceiver;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.GZIPOutputStream;

import org.apache.http.HttpException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import stubs.PortalServer;

/** The app's requests as its screens and services send them, answered by the portal stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RequestPathTest {
	private Application app;
	private final List<Message> messages = new ArrayList<>();
	/** A screen: the tasks post their results to its handler. */
	private final FragmentCallbacks screen = new FragmentCallbacks() {
		final Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Message.obtain copies the message, because the Looper recycles the original once
				// handleMessage returns.
				messages.add(Message.obtain(msg));
			}
		};

		@Override
		public Handler getHandler() {
			return handler;
		}
	};

	@Before
	public void setUp() {
		PortalServer.start();
		app = RuntimeEnvironment.getApplication();
		network(true);
	}

	/** Sets the device's connection and tells the app the way Android does, by a connectivity broadcast. */
	private void network(boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A connected Wi-Fi NetworkInfo stands for online; null means no active network.
		shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
		// The receiver is called directly with the connectivity action, so the app's network state
		// changes before this method returns.
		new NetWorkChangeReceiver(screen).onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	private void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
		}
		assertTrue("no result in time", done.getAsBoolean());
	}

	@Test
	public void aCategoryPageComesBackParsedWithThatPagesApps() throws Exception {
		// The reply reports 3 apps in total but carries only one, the third, as a second page of
		// two would.
		new PagedLoadTask(app, screen, 1, 7).loadPageOfCategory(2, 2, 2);
		await(() -> !messages.isEmpty());

		Message msg = messages.get(0);
		// what and arg1 echo the task's constructor arguments 1 and 7, which is how a screen tells
		// replies apart.
		assertEquals(1, msg.what);
		assertEquals(7, msg.arg1);
		AppResourceListResponse list = (AppResourceListResponse) msg.obj;
		assertEquals(3, list.total);
		assertEquals(1, list.appList.size());
		AppResource app3 = (AppResource) list.appList.get(0);
		assertEquals("Games App 3", app3.appName);
		assertEquals("com.example.games3", app3.appPackName);
		assertEquals("2", app3.packageLabel);
	}

	@Test
	public void theUpdateCheckOffersANewBuildOnlyToAnOlderOne() throws Exception {
		AppConfig.versionCode = 1;
		// Index 5 is created while the installed version is 1, and index 6 while it is 200. Each
		// reply's arg1 carries its index back.
		new IndexTask(app, screen, 11).setIndex(5);
		AppConfig.versionCode = 200;
		new IndexTask(app, screen, 11).setIndex(6);
		await(() -> messages.size() == 2);

		for (Message msg : messages) {
			CheckUpdateResponse update = (CheckUpdateResponse) msg.obj;
			// As the screens decide: an update when the server's code beats the installed one.
			boolean offered = Integer.parseInt(update.currentVersion) > (msg.arg1 == 5 ? 1 : 200);
			assertEquals(msg.arg1 == 5, offered);
			assertEquals(msg.arg1 == 5, update.downloadUrl.endsWith(".apk"));
		}
	}

	@Test
	public void aStatisticsUploadClearsTheCountersItSent() throws Exception {
		NavigateDao dao = NavigateDao.getInstance(app);
		SQLiteDatabase db = dao.getDatabase(0);
		// Two clicks are counted for the "&vt=2" group and one for "&vt=3"; only the "&vt=2"
		// counters are uploaded.
		dao.incrementAppClick(db, "Tools App 1", "com.example.tools1", "&vt=2");
		dao.incrementAppClick(db, "Tools App 1", "com.example.tools1", "&vt=2");
		dao.incrementAppClick(db, "Games App 1", "com.example.games1", "&vt=3");

		new ResourceListTask(app, screen, 31).loadList(dao.getAppClicks(db, "&vt=2"));
		// The upload is complete when its counters are gone. The other group must be untouched,
		// and the statistics time preference must have been set above zero.
		await(() -> dao.getAppClicks(db, "&vt=2").isEmpty());
		assertEquals(1, dao.getAppClicks(db, "&vt=3").size());
		assertTrue((Long) PreferenceUtil.getPreference(app, "config", "current_statistics_time", -1L) > 0);
	}

	@Test
	public void withNoNetworkTheRequestTakesTheOfflinePath() throws Exception {
		network(false);
		// The disconnect broadcast has set the offline marker before any request is made.
		assertEquals(-1, ApiUrls.networkTypeNone);
		NavigateDao dao = NavigateDao.getInstance(app);
		SQLiteDatabase db = dao.getDatabase(0);
		dao.incrementAppClick(db, "Video App 1", "com.example.video1", "&vt=4");

		new ResourceListTask(app, screen, 33).loadList(dao.getAppClicks(db, "&vt=4"));
		await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Http Invalid!", ShadowToast.getTextOfLatestToast());
		// On the offline path the counter that was not sent stays in the database.
		assertEquals(1, dao.getAppClicks(db, "&vt=4").size());

		network(true);
		assertFalse(ApiUrls.networkTypeNone == -1);
	}

	@Test
	public void autoClassifyGzipsTheInstalledListAndFilesEachAppUnderItsClass() throws Exception {
		// The application's start loads the installed list in the background (AppInitThread): let
		// it end before the list is set up here.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t instanceof AppInitThread) {
				t.join();
			}
		}
		AppResourceHelper.appResources.clear();
		for (String pkg : new String[] {"com.example.music2", "org.unknown.app"}) {
			AppResource installed = new AppResource();
			installed.appPackName = pkg;
			installed.appName = pkg;
			AppResourceHelper.appResources.add(installed);
		}
		// The two packages set above are submitted, and the reply files each one into the
		// appresource table.
		new ListSubmitTask(app, screen, 214).submitList(null);
		await(() -> !messages.isEmpty());

		SQLiteDatabase db = NavigateDao.getInstance(app).getDatabase(0);
		try (android.database.Cursor c = db.rawQuery("select appColumnId from appresource where appPackName = ?",
				new String[] {"com.example.music2"})) {
			assertTrue(c.moveToFirst());
			// The known package is filed under column "6".
			assertEquals("6", c.getString(0));
		}
		try (android.database.Cursor c = db.rawQuery("select appColumnId from appresource where appPackName = ?",
				new String[] {"org.unknown.app"})) {
			assertTrue(c.moveToFirst());
			// The unrecognised package is still filed, under column "12".
			assertEquals("12", c.getString(0));
		}
	}

	@Test
	public void aGzipReplyCutShortIsAnErrorNotAShorterBody() throws Exception {
		ByteArrayOutputStream zipped = new ByteArrayOutputStream();
		try (GZIPOutputStream gz = new GZIPOutputStream(zipped)) {
			for (int i = 0; i < 200; i++) {
				gz.write(("{\"appName\":\"App " + i + "\"}").getBytes());
			}
		}
		// Half the compressed bytes lose the gzip trailer (CRC and length) and end the deflate
		// stream early.
		byte[] cut = Arrays.copyOf(zipped.toByteArray(), zipped.size() / 2);
		// Port 0 lets the system pick a free port, which is read back from getAddress() for the
		// URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", ex -> {
			// Content-Length equals the cut length, so the reply looks complete at the HTTP level
			// and only decompression can detect the loss.
			ex.sendResponseHeaders(200, cut.length);
			ex.getResponseBody().write(cut);
			ex.close();
		});
		server.start();
		RequestEntity entity = new RequestEntity();
		entity.url = "http://localhost:" + server.getAddress().getPort() + "/list";
		entity.requestType = 1;
		entity.body = "{}".getBytes();
		try {
			// doPost2 must throw HttpException; returning at all fails the test. The server is
			// stopped in either case.
			new HttpCommunicator(app).doPost2(entity);
			fail("half a gzip body came back as a reply");
		} catch (HttpException expected) {
		} finally {
			server.stop(0);
		}
	}
}
