/*
 * Holds a mutable pair of long values named start and end.
 */
package app.event;

public class LongPair {
	// 开始时间
	public long start;
	// 结束时间
	public long end;

	public LongPair(long start, long end) {
		this.start = start;
		this.end = end;
	}
}
