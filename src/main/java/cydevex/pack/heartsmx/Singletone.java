/*
 * Holds shared game state in a single lazily created instance: user name, player count, pause and
 * new-game flags, deck number, four players' points, and screen and panel sizes. The name and each
 * player's points are kept in a field and also written to SharedPreferences through myContext,
 * which must be set before any update call. Screen sizes are static and start at -1.
 */
package cydevex.pack.heartsmx;

import android.content.Context;
import android.content.SharedPreferences;

import com.appbrain.AppBrain;

public class Singletone 
{
	public String INTERSTITIAL_UNIT_ID ="";
	public Context myContext=null;
	public String UserName="Guest";
	public int numberOfPlayers=4;
	public String packageName="";
	public boolean gamePaused=false;
	public int CardDeckNumber=-1;
	
	int pointsP0=0;
	int pointsP1=0;
	int pointsP2=0;
	int pointsP3=0;
	
	public boolean startNewGame=false;
	
	/**
	 * Both stay -1 until setScreenSize is called.
	 */
	public static int screenWidth = -1, screenHeight = -1;
	public static int screenWidthPanel = -1, screenHeightPanel = -1;
	
	public void updateUserName(String Name)
	{
		UserName=Name;
		// Mode 0 opens a private preferences file, and commit writes synchronously before
		// returning.
		SharedPreferences settings= myContext.getSharedPreferences("Name1",0);
		SharedPreferences.Editor editor= settings.edit();
		editor.putString("UserName", Name);
		editor.commit();
	}
	
	Context contextForAppBrain;
	
	public void showAppBrainInterstitial()
	{
		// Uses contextForAppBrain, not myContext, so that field must be assigned before this call.
		AppBrain.getAds().showOfferWall(contextForAppBrain);
	}
		
	//region for singletone class
	static protected Singletone instance=null;
	//end region

	public static Singletone getClientInstance()
	{
		// The instance is created on the first request and reused afterwards.
		if (instance==null)
		{
			if(instance==null){
				instance=new Singletone();
			}
		}
		return instance;
	}
	
	public static void setScreenSize(int width, int height)
	{
		screenWidth = width;
		screenHeight = height;
	}
	
	public static void setScreenSizePanel(int width, int height)
	{
		screenWidthPanel = width;
		screenHeightPanel = height;
	}
	
	public void updatePointsP0(int points)
	{
		pointsP0=points;
		// Each player's points go to their own preferences file and key, so one update never
		// touches the other players' stored points.
		SharedPreferences settings= myContext.getSharedPreferences("pointsP01",0);
		SharedPreferences.Editor editor= settings.edit();
		editor.putInt("pointsP0770", pointsP0);
		editor.commit();
	}
	
	public void updatePointsP1(int points)
	{
		pointsP1=points;
		SharedPreferences settings= myContext.getSharedPreferences("pointsP11",0);
		SharedPreferences.Editor editor= settings.edit();
		editor.putInt("pointsP1770", pointsP1);
		editor.commit();
	}
	
	public void updatePointsP2(int points)
	{
		pointsP2=points;
		SharedPreferences settings= myContext.getSharedPreferences("pointsP21",0);
		SharedPreferences.Editor editor= settings.edit();
		editor.putInt("pointsP2770", pointsP2);
		editor.commit();
	}
	
	public void updatePointsP3(int points)
	{
		pointsP3=points;
		SharedPreferences settings= myContext.getSharedPreferences("pointsP31",0);
		SharedPreferences.Editor editor= settings.edit();
		editor.putInt("pointsP3770", pointsP3);
		editor.commit();
	}
}
