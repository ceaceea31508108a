/*
 * Wraps another RequestExecutor to add Digest authorization to each call. execute reads the
 * challenge header named by challengeHeaderName and parses it. It builds an Authorization value
 * from the stored username and password, sets it on the delegate and then lets the delegate run
 * the request.
 */
package app.net.digest;

import app.HttpRequestException;

import java.io.IOException;
import java.util.List;

public class DigestAuthExecutor implements RequestExecutor {

	private RequestExecutor delegate;
	private String challengeHeaderName;
	private String username;
	private String password;

	public DigestAuthExecutor(RequestExecutor e, String challengeHeaderName,
			String username, String password) {

		this.delegate = e;
		this.challengeHeaderName = challengeHeaderName;
		this.username = username;
		this.password = password;
	}

	@Override
	public List<?> execute(String api, Object[] params)
			throws HttpRequestException {
		String challengeHeader;
		// If reading the challenge fails, the call ends as an HttpRequestException before the
		// delegate runs.
		try {
			challengeHeader = DigestHeaders
					.readChallengeHeader(challengeHeaderName);
		} catch (IOException e) {
			throw new HttpRequestException(
					"Unable to obtain challenge header for authentication", e);
		}
		String authorization = DigestHeaders.buildAuthorization(
				DigestHeaders.parseChallenge(challengeHeader), username, password);
		delegate.setHeader("Authorization", authorization);
		
		return delegate.execute(api, params);
	}

	@Override
	public void setHeader(String header, String value) {
		delegate.setHeader(header, value);
	}

	
}
