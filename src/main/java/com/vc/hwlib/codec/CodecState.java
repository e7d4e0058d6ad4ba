package com.vc.hwlib.codec;

import com.vc.model.VCEngine;

public class CodecState {
	static public String CODEC_STATE_TAG = "CodecState";		

	/**
	 * Codec identifiers handed to the native engine. The four setters below differ only in which
	 * identifier they send and whether they target encode or decode.
	 */
	static public final int h264_FOURCC = 0x34366876;
	static public final int VP8_FOURCC = 0x30387670;

	//available codec available states
	static public final int UNAVAILABLE = 0; //- codec absent (err)
	static public final int BLACK_LISTED = 1; //- codec available but known as inappropriate some reasons (err)
	static public final int UNTESTED = 2; //known to be available for performing some operations before any  actual use of  it (OK)
	static public final int WHITE_LISTED = 3; //known to be working and normally functioning (OK, MOST TRUSTED)

	
	/**
	 * Each setter passes the flag straight to the native engine for one codec. Nothing is stored
	 * here, so the state read back must come from the engine.
	 */
	static public void setHardwareVideoEncode_VP8(boolean _status){
		VCEngine.getManagers().getAppLogic().getJniManager().SetHardwareVideoEncode(VP8_FOURCC, _status);
	}
	
	static public void setHardwareVideoEncode_H264(boolean _status){
		VCEngine.getManagers().getAppLogic().getJniManager().SetHardwareVideoEncode(h264_FOURCC, _status);
	}

	static public void setHardwareVideoDecode_VP8(boolean _status){
		VCEngine.getManagers().getAppLogic().getJniManager().SetHardwareVideoDecode(VP8_FOURCC, _status);
	}
	
	static public void setHardwareVideoDecode_H264(boolean _status){
		VCEngine.getManagers().getAppLogic().getJniManager().SetHardwareVideoDecode(h264_FOURCC, _status);
	}
	

}
