/*
 * Runs one HTTP GET or POST that is set up through its package-visible fields, and leaves the
 * outcome in those fields for the caller to read. reset is meant to run before the fields are
 * filled, because it turns the null array slots into the empty strings that the POST loop reads.
 * sendRequest sends two cookies from the cookie slots, then stores cookies from the client store
 * and from Set-Cookie headers back into those slots. It sets succeeded and responseBody, or failed
 * and errorMessage. Once filled, the cookie slots survive reset and carry cookies into the next
 * request.
 */
package jp.ralnoren.PalaceinEngland;

import android.webkit.CookieManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

/**
 * HTTPリクエストタスク.
 *
 */
public final class HttpRequestTask implements Runnable {
	/** CookieManagerオブジェクト. */
	CookieManager cookieManager = CookieManager.getInstance();
	/**
	 * 成功フラグ. true: 成功 false: 失敗
	 */
	boolean succeeded = false;
	/**
	 * 失敗フラグ. true: 失敗 false: 成功
	 */
	boolean failed = false;
	/** URL. */
	String url = "";
	/** Status. */
	String status = "";
	/** reset()で初期化されるフラグ. */
	boolean spareFlag = false;
	/** reset()で初期化されるカウンタ. */
	int counter = 0;
	/** レスポンスボディ(UTF-8). */
	String responseBody = "";
	/** ネットワークエラーメッセージ. */
	String errorMessage = "";
	/** POSTかGETかのフラグ. "POST"または"GET" */
	String method = "GET";
	/** reset()で初期化される文字列. */
	String data = "";
	/** reset()で初期化される文字列. */
	String note = "";
	/** reset()で初期化される文字列. */
	String label = "";
	/** POSTパラメータ名. */
	String[] postNames = new String[20];
	/** POSTパラメータ値. */
	String[] postValues = new String[20];
	/** Cookie名. */
	String[] cookieNames = new String[20];
	/** Cookie値. */
	String[] cookieValues = new String[20];
	/** 予備の文字列配列. */
	String[] extras = new String[20];

	/*
	 * (非 Javadoc)
	 *
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		// The cookie dump is appended only while cookieNames[0] is still null, which is before the
		// first request fills the slots.
		status = "■■■■通信開始 url=" + url + " method=" + method + " cookie=";
		if (cookieNames[0] == null) {
			for (int i = 0; i < cookieNames.length; i++) {
				status += i + "  " + cookieNames[i] + cookieValues[i] + "  ";
			}
		}
		System.out.println(status);
		sendRequest();
	}

	/** 変数の初期化. */
	public final void reset() {
		succeeded = false;
		failed = false;
		url = "";
		status = "";
		spareFlag = false;
		counter = 0;
		responseBody = "";
		errorMessage = "";
		// Unlike the field default of GET, reset selects POST, so a GET request must set method
		// again after each reset.
		method = "POST";
		data = "";
		note = "";
		label = "";
		for (int i = 0; i < postNames.length; i++) {
			postNames[i] = "";
			postValues[i] = "";
		}
		// Cookie slots are cleared only while they are still unset; once a request fills them,
		// they persist across resets.
		if (cookieNames[0] == null) {
			for (int i = 0; i < cookieNames.length; i++) {
				cookieNames[i] = "";
				cookieValues[i] = "";
			}
		}
	}

	/**
	 * 文字列の切り抜き.
	 *
	 * @param searchStartKey
	 *            切り抜き開始文字列
	 * @param searchEndKey
	 *            切り抜き終了文字列
	 * @param body
	 *            切り抜き対象
	 * @return 切り抜き後の文字列
	 */
	private static String substringBetween(final String searchStartKey, final String searchEndKey, final String body) {

		// Returns the text after the first searchStartKey up to the next searchEndKey. A missing
		// or empty start key starts at 0, and a missing or empty end key runs to the end. For
		// "Set-Cookie: sid=abc; path=/", the keys "Set-Cookie: " and "=" give "sid", and the keys
		// "=" and ";" give "abc".
		String text = "";
		// 検索キーで分割します
		if (body.length() <= 0) {
			text = "";
		} else {
			int start = body.indexOf(searchStartKey);
			if (start == -1 || searchStartKey.length() == 0) {
				// 検索キーが存在しない場合
				start = 0;
			} else {
				start += searchStartKey.length();
			}

			// 検索キーで分割します
			text = body.substring(start);
			int end = text.indexOf(searchEndKey);
			if (end == -1 || searchEndKey.length() == 0) {
				// 検索キーが存在しない場合
				end = text.length();
			}
			text = text.substring(0, end);
		}
		return text;
	}

	/**
	 * HTTP通信用メソッド.
	 */
	private void sendRequest() {
		// status records the stage reached and is copied into errorMessage, so a failure shows
		// where it stopped.
		status = "1";
		String postParams = "";
		// 接続
		HttpGet httpGet = new HttpGet(url);
		HttpPost httpPost = new HttpPost(url);
		DefaultHttpClient httpClient = new DefaultHttpClient();

		// Cookie名が未設定なら連番で埋める
		if (cookieNames[0] == null) {
			for (int i = 0; i < cookieNames.length; i++) {
				cookieNames[i] = String.valueOf(i);
				cookieValues[i] = String.valueOf(i);
			}
		}
		status = "2";
		// Only slots 0 and 1 are sent as request cookies.
		BasicClientCookie cookie1 = new BasicClientCookie(
				cookieNames[0], cookieValues[0]);
		BasicClientCookie cookie2 = new BasicClientCookie(
				cookieNames[1], cookieValues[1]);
		// CookieStoreの取得
		CookieStore cookieStore = httpClient.getCookieStore();
		// Cookieに設定
		cookieStore.addCookie(cookie1);
		cookieStore.addCookie(cookie2);
		// Cookieデータを保持
		HttpContext httpContext = new BasicHttpContext();
		httpContext.setAttribute("http.cookie-store", cookieStore);

		status = "3";
		try {
			if (method.equals("POST")) {
				// Parameters are built only when the first name is non-empty. Entries with empty
				// names are skipped, and the rest are joined into postParams for logging.
				if (postNames[0] != null && postNames[0].length() > 0) {
					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

					for (int i = 0; i < postNames.length; i++) {
						// 空でない値に対しnameValuePairsに格納
						if (postNames[i].length() > 0) {
							nameValuePairs.add(new BasicNameValuePair(postNames[i], postValues[i]));
							if (postParams.length() > 0) {
								postParams += "&";
							}
							postParams += postNames[i] + "=" + postValues[i];
						}
					}
					// POSTデータのエンティティを設定
					UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
					httpPost.setEntity(entity);
					System.out.println("POST para " + postParams);
				}
			}

			status = "4";
			HttpResponse response = null;
			// A method other than POST or GET leaves response null, so reading the status code
			// throws and the catch marks the request as failed.
			if (method.equals("POST")) {
				response = httpClient.execute(httpPost, httpContext);
			}
			if (method.equals("GET")) {
				response = httpClient.execute(httpGet, httpContext);
			}

			status = "41";
			List<Cookie> cookies = httpClient.getCookieStore().getCookies();
			status = "42";
			// Cookies from the client store overwrite slots by their list position, each split at
			// the first '=' of the cookie's text.
			for (int i = 0; i < cookies.size(); i++) {
				status = "43 cokkie.size=" + cookies.size();
				Cookie cookie = cookies.get(i);
				if (cookie != null) {
					int eqPos = cookie.toString().indexOf("=");
					status = "44 " + cookie.toString();
					if (eqPos >= 0) {
						cookieNames[i] = cookie.toString().substring(0, eqPos);
						cookieValues[i] = cookie.toString().substring(eqPos + 1);
						System.out.println("[COOKIE SET]  " + i + ": " + cookieNames[i]);
					}
				}
			}

			status = "5";
			// レスポンスのステータスコードを取得
			int statusCode = response.getStatusLine().getStatusCode();
			// ステータス200を正常として処理実行
			if (statusCode == 200) {
				// Stringにレスポンスのボディ部分の設定
				byte[] body = EntityUtils.toByteArray(response.getEntity());
				responseBody = new String(body, "UTF-8");

				// レスポンスヘッダー情報取得
				Header[] headers = response.getAllHeaders();
				String header = "";
				for (int i = 0; i < headers.length; i++) {
					System.out.println("[Header]  " + i + ": " + headers[i].getName());
					header = headers[i].toString();
					// Cookieセット
					if (header.indexOf("Set-Cookie") >= 0) {
						// Each Set-Cookie header goes into the first slot whose name is empty, is
						// one character long (such as the placeholders "0" to "9"), or matches the
						// header's cookie name, so a repeated name updates its own slot.
						for (int j = 0; j < cookieNames.length; j++) {
							if (cookieNames[j].length() <= 1 || cookieNames[j].equals(
									substringBetween("Set-Cookie: ", "=", header))) {
								cookieNames[j] = substringBetween("Set-Cookie: ", "=", header);
								cookieValues[j] = substringBetween("=", ";", header);
								System.out.println("[Header COOKIE SET]  " + j + ": " + cookieNames[j]);
								break;
							}
						}
					}
				}
			} else {
				// Any status other than 200 becomes an exception, so it takes the same failure
				// path as network errors.
				throw new HttpResponseException(statusCode, response.getStatusLine().getReasonPhrase());
			}
			status = "5";
			// 成功
			succeeded = true;
			System.out.println("************Tsushin OUT************->");
			System.out.println(responseBody);
			System.out.println("************Tsushin OUT************<-");
		} catch (Exception e) {
			// タイムアウト(接続なし)などのエラーの場合
			errorMessage = method + "送信エラー" + e + " // " + status + " // outpara=" + postParams;
			System.out.println(errorMessage);
			succeeded = false;
			failed = true;
		} finally {
			// Runs on both success and failure; sendRequest creates a new client for each call.
			httpClient.getConnectionManager().shutdown();
		}
	}
}
