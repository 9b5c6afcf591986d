/*
 * Each method appends the keyword, URL-encoded as UTF-8, to a fixed search address. For example,
 * "a b" becomes "a+b".
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlBuilder {

	public static String buildBaiduUrl(String keyword) throws UnsupportedEncodingException {
		return "http://m.baidu.com/s?word=" + URLEncoder.encode(keyword, "UTF-8");
	}

	public static String buildBaikeUrl(String keyword) throws UnsupportedEncodingException {
		return "http://wapbaike.baidu.com/search?word=" + URLEncoder.encode(keyword, "UTF-8");
	}

}
