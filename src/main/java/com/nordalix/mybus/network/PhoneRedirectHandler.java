/*
 * Redirect policy for the phone lookup in HttpRequestTask. Any response with a location header is
 * followed. While supplying the target, it takes the 11 characters after "tel" plus one separator
 * character and stores them in the static HttpRequestTask.redirectPhone if they are all digits.
 */
package com.nordalix.mybus.network;

import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.RedirectHandler;
import org.apache.http.protocol.HttpContext;

final class PhoneRedirectHandler implements RedirectHandler {
	public final boolean isRedirectRequested(HttpResponse response,
			HttpContext context) {
		// 如果返回头里有 location 则认为需要重定向
		Header locationHeader = response.getFirstHeader("location");
		return locationHeader != null;
	}

	public final URI getLocationURI(HttpResponse response, HttpContext context) {
		URI location = null;
		try {
			Header locationHeader = response.getFirstHeader("location");
			if (locationHeader != null) {
				String uri = locationHeader.getValue();
				// 判断uri里是否有电话地址，有则取出"tel"后面的11位号码
				int telIndex = uri.indexOf("tel");
				// Requires the 11 characters after "tel" and one separator to fit: with telIndex
				// 10, the header must be at least 25 long, and the number is substring(14, 25).
				if (telIndex != -1 && uri.length() >= telIndex + 3 + 11 + 1) {
					String phone = uri.substring(telIndex + 3 + 1, telIndex
							+ 3 + 11 + 1);
					// Any other text leaves the earlier redirectPhone in place.
					if (phone.matches("[0-9]+")) {
						HttpRequestTask.redirectPhone = phone;
					}
				}

				// A location that is not a valid URI is caught below, and null is returned.
				location = new URI(uri);
			}
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		return location;
	}
}
