package app.event;

/**
 * 表示一个带有起始/结束时间的 token
 */
public class TimedToken {
	// Token 开始时间
	private long startTime;
	// Token 结束时间
	private long endTime;
	// 文本内容
	private String token;

	/**
	 * 创建一个带时间的 token
	 *
	 * @param startTime token 开始时间
	 * @param endTime   token 结束时间
	 * @param token     文本
	 */
	public TimedToken(long startTime, long endTime, String token) {
		// Stored as given: no check that startTime precedes endTime, and token may be null.
		this.startTime = startTime;
		this.endTime = endTime;
		this.token = token;
	}

	public long getStartTime() {
		return startTime;
	}

	public String getToken() {
		return token;
	}

	public long getEndTime() {
		return endTime;
	}
}
