package app.event;

/**
 * Names an opened file by its team, the folder node it sits in and its own id; posted with event
 * 509 so the list showing that folder can note which files were opened.
 */
public class FileLocator {
	// 团队id
	public long teamId;
	// 所在目录节点id
	public long nodeId;
	// 文件id
	public long fileId;

	public FileLocator(long teamId, long nodeId, long fileId) {
		this.teamId = teamId;
		this.nodeId = nodeId;
		this.fileId = fileId;
	}
}
