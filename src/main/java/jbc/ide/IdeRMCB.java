package jbc.ide;

/**
 * Public field holder. The constructor sets only FileOdbLevel; the other fields keep these
 * defaults.
 */
public class IdeRMCB {
	public String hdr = "";
	public short FileOdbLevel;
	public boolean rc = false;
	public long RecoveryManagerRestart = Long.MAX_VALUE;
	public String OdbPackage = "";
	public boolean externalizeString = false;
	public int  mainObjPosition = -1; // pos of main object in the obj to serialize 
	public IdeRMCB(final short FileOdbLevel){
		this.FileOdbLevel = FileOdbLevel;
	}
}
