package com.vc.data.enums;

/** State of a file transfer. */
public enum FileTransferState {
	IDLE,
	WAITING,
	RUN_DOWNLOAD,
	RUN_UPLOAD,
	DONE,
	ERROR
}
