/*
 * Keeps a recently used apps list in one preferences string, with each entry written as the base64
 * label, package and activity joined by "##" and ended by "//". Every write reads the stored
 * string, splits and filters it, and replaces it with a rebuilt string through apply(). Opening an
 * app moves it to the front via addRecentApp and updateRecentApps. removeApp and removeApps drop
 * entries and top the list back up from AppState.appItems, skipping excluded keys. getRecentApps
 * decodes the string into AppInfo objects with icons, first seeding it from the loaded apps when
 * the key is missing.
 */
package com.lw.nextgeneartion.launcher.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import com.lw.nextgeneartion.launcher.appslistview.AppInfo;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

/**
 * Stores recently used apps in preferences as "base64(label)##package##activity//" entries.
 */
public class RecentAppsStore {




    /**
     * Forwards only entries whose activity, package and name are all non-null and non-blank and
     * whose getEditable() is false. Anything else is ignored and the stored list stays unchanged.
     */
    public static void addRecentApp(Context ctx,AppEntry appEntry)
    {
        if(appEntry.getActivityName()!=null
                &&!appEntry.getActivityName().isEmpty()
                &&!appEntry.getActivityName().trim().equals("")
                &&appEntry.getPackageName()!=null
                &&!appEntry.getPackageName().isEmpty()
                &&!appEntry.getPackageName().trim().equals("")
                &&appEntry.getAppName()!=null
                &&!appEntry.getAppName().isEmpty()
                &&!appEntry.getAppName().trim().equals("")
                &&!appEntry.getEditable()
                )

        {
            updateRecentApps(ctx,appEntry.getAppName(),appEntry.getPackageName(),appEntry.getActivityName());
        }
    }


    /**
     * Entries need exactly three non-blank parts to be kept. A stored empty string yields an empty
     * list: it splits into one empty piece that fails the length check, and seeding is not retried
     * because the key is not null.
     */
    public static List<AppInfo> getRecentApps(Context ctx)
    {

        SharedPreferences prefs= LauncherUtils.getAppPreferences(ctx);
        String s=prefs.getString(RECENT_APPS,null);
        List<AppInfo> recentAppsEntity=new LinkedList<>();

        if(s!=null) {
            // String.split drops trailing empty strings, so the closing "//" adds no extra piece;
            // "a##p##x//b##q##y//" gives two entries.
            String[] apps=s.split("//");

            for (String app : apps) {
                String[] appData=app.split("##");
                if(appData.length==3) {
                  if(appData[2]!=null&&!appData[2].isEmpty()&&!appData[2].trim().equals("")
                           &&appData[1]!=null&&!appData[1].isEmpty()&&!appData[1].trim().equals("")
                          &&appData[0]!=null&&!appData[0].isEmpty()&&!appData[0].trim().equals(""))
                    {
                        AppInfo alph=new AppInfo();
                        alph.setLabel(new String(android.util.Base64.decode(appData[0], 0)));
                        alph.setPackageName(appData[1]);
                        alph.setActivityName(appData[2]);
                        // Uses the cached drawable only when the cache exists and holds a non-null
                        // value for this key; otherwise the icon is loaded from the package and
                        // activity.
                        alph.setIcon((AppState.drawableCache!=null
                                &&AppState.drawableCache.get(alph.getKey())!=null)?AppState.drawableCache.get(alph.getKey()):LauncherUtils.loadAppIcon(ctx,alph.getActivityName(),alph.getPackageName(),null,null));
                        recentAppsEntity.add(alph);
                    }
                }
            }

        }
        else
        {
            // Nothing stored yet: seed the list from the loaded apps and read it back
            if(AppState.appItems!=null&&AppState.appItems.size()>0) {
                // initRecentApps writes only when the key is absent, as it is on this branch; the
                // key is then read again so the same parsing builds the result.
                initRecentApps(AppState.appItems, ctx);

                 s=prefs.getString(RECENT_APPS,null);

                    recentAppsEntity=new LinkedList<>();

                if(s!=null) {
                    String[] apps=s.split("//");

                    for (String app : apps) {
                        String[] appData=app.split("##");
                        if(appData.length==3) {
                            if(appData[2]!=null&&!appData[2].isEmpty()&&!appData[2].trim().equals("")
                                    &&appData[1]!=null&&!appData[1].isEmpty()&&!appData[1].trim().equals("")
                                    &&appData[0]!=null&&!appData[0].isEmpty()&&!appData[0].trim().equals(""))
                            {
                                AppInfo alph=new AppInfo();
                                alph.setLabel(new String(android.util.Base64.decode(appData[0], 0)));
                                alph.setPackageName(appData[1]);
                                alph.setActivityName(appData[2]);
                                alph.setIcon((AppState.drawableCache!=null
                                        &&AppState.drawableCache.get(alph.getKey())!=null)?AppState.drawableCache.get(alph.getKey()):LauncherUtils.loadAppIcon(ctx,alph.getActivityName(),alph.getPackageName(),null,null));
                                recentAppsEntity.add(alph);
                            }
                        }
                    }

                }
            }
        }

        return recentAppsEntity;

    }



    /**
     * Keys are built in "activity##package" order, the same form that removeApp, removeApps and
     * fillFromAppList compare against. Unlike getRecentApps, this does not reject blank parts, and
     * it returns an empty set when nothing is stored.
     */
    public static HashSet<String> getRecentAppKeys(Context ctx)
    {
        SharedPreferences prefs=LauncherUtils.getAppPreferences(ctx);
        String s=prefs.getString(RECENT_APPS,null);

        HashSet<String> set=new HashSet<>();

        if(s!=null)
        {
            String[] apps=s.split("//");

            for (String app : apps) {
                String[] appData=app.split("##");
                if(3==appData.length)
                {
                    String pack=appData[1];
                    String act=appData[2];

                    if(act!=null&&pack!=null)
                    {
                        set.add(act+"##"+pack);
                    }
                }
            }

        }

        return set;

    }




    /**
     * Seeds the list from the first usable apps, in list order, and does nothing if the key
     * already exists. Apps with a blank activity, package or label are skipped without being
     * counted: with ten apps where the second has a blank label, the result holds apps 1 and 3 to
     * 9. Even when no app qualifies, an empty string is stored, which marks the list as
     * initialised.
     */
    public static void initRecentApps(List<AppInfo> apps,Context ctx)
    {

        SharedPreferences prefs=LauncherUtils.getAppPreferences(ctx);
        String s=prefs.getString(RECENT_APPS,null);
        if(s==null) {

            StringBuilder sb=new StringBuilder();

            int idx=0;
            // idx counts written entries rather than scanned apps, so the loop ends after eight
            // entries or at the end of the list.
            for(int i=0;i<apps.size()&&idx<8;i++) {

                if (apps.get(i).getActivityName()!=null&&!apps.get(i).getActivityName().isEmpty()
                        &&!apps.get(i).getActivityName().trim().equals("")&&apps.get(i).getPackageName()!=null&&!apps.get(i).getPackageName().isEmpty()
                     &&!apps.get(i).getPackageName().trim().equals(""))
                {
                    if(apps.get(i).getLabel()!=null&&!apps.get(i).getLabel().isEmpty()
                            &&!apps.get(i).getLabel().trim().equals("")) {
                        // Flag 0 is Base64.DEFAULT; the label bytes come from the default charset
                        // and are decoded back with it in getRecentApps.
                        byte[] encoded = android.util.Base64.encode(apps.get(i).getLabel().getBytes(), 0);
                        String pack = apps.get(i).getPackageName();
                        String act = apps.get(i).getActivityName();

                        sb.append(new String(encoded));
                        sb.append("##");
                        sb.append(pack);
                        sb.append("##");
                        sb.append(act);
                        sb.append("//");
                        idx++;
                    }

                }
            }


            prefs.edit().putString(RECENT_APPS,sb.toString()).apply();

        }

    }






    // Appends apps from the app list that are not yet present or excluded, until eight entries are reached
    private static void fillFromAppList(HashSet<String> set,StringBuilder sb,HashSet<String> set1)
    {
        // A null exclusion set is replaced by an empty one, so callers may pass null.
        if(null==set1)
        {
            set1=new HashSet<>();
        }


        // Nothing is appended when the app list is not loaded. set holds the keys already written
        // to sb and is updated in place, so the same app is never appended twice.
        if(AppState.appItems!=null&&set!=null) {

            for (int y = 0; y < AppState.appItems.size(); y++) {

                String key = AppState.appItems.get(y).getActivityName() + "##" + AppState.appItems.get(y).getPackageName();
                if (!set.contains(key)) {
                   if(!set1.contains(key)) {
                       String encodedLabel = new String(android.util.Base64.encode(AppState.appItems.get(y).getLabel().getBytes(), 0));
                       String classN = AppState.appItems.get(y).getActivityName();
                       String pack = AppState.appItems.get(y).getPackageName();
                        if(classN!=null&&!classN.isEmpty()&&!classN.trim().equals("")
                                &&pack!=null&&!pack.isEmpty()&&!pack.trim().equals("")
                                &&!encodedLabel.isEmpty()&&!encodedLabel.trim().equals(""))
                        {
                            sb.append(encodedLabel);
                            sb.append("##");
                            sb.append(pack);
                            sb.append("##");
                            sb.append(classN);
                            sb.append("//");

                            set.add(key);
                            // The caller filled set with every entry it kept, so the limit counts
                            // kept plus appended entries. After one of eight is removed, seven
                            // remain and the first eligible app brings the set to eight, which
                            // ends the loop.
                            if (set.size() >= 8) {
                                break;
                            }
                        }
                    }
                }
            }

        }
    }





    /**
     * Rewrites the list without any entry whose activity##package key is in actAndPackNames.
     * Surviving entries keep their order and their encoded labels, and entries failing the
     * three-part check are dropped. The list is then topped up from the app list, skipping
     * bladeApps. Nothing is written when the key is absent.
     */
    public static void removeApps(Context ctx,HashSet<String> actAndPackNames,HashSet<String> bladeApps)
    {

        SharedPreferences prefs=LauncherUtils.getAppPreferences(ctx);
        String s=prefs.getString(RECENT_APPS,null);
        HashSet<String> set=new HashSet<>();
        if(s!=null) {
            String[] apps = s.split("//");
            StringBuilder sb=new StringBuilder();



            for(int i=0;i<apps.length;i++)
            {
                String[] appData=apps[i].split("##");
                if(appData.length==3) {
                    if(appData[2]!=null&&!appData[2].isEmpty()&&!appData[2].trim().equals("")
                            &&appData[1]!=null&&!appData[1].isEmpty()&&!appData[1].trim().equals("")
                            &&appData[0]!=null&&!appData[0].isEmpty()&&!appData[0].trim().equals(""))
                    {
                        String appInfo1=appData[0];
                        String appInfo2=appData[1];
                        String appInfo3=appData[2];

                        if(!actAndPackNames.contains(appInfo3+"##"+appInfo2)) {
                            sb.append(appInfo1);

                            sb.append("##");
                            sb.append(appInfo2);
                            sb.append("##");
                            sb.append(appInfo3);
                            sb.append("//");
                            set.add(appInfo3+"##"+appInfo2);
                        }
                    }

                }
            }

            fillFromAppList(set,sb,bladeApps);
            prefs.edit().putString(RECENT_APPS,sb.toString()).apply();
            Log.d("recent apps, get-",sb.toString());

        }

    }





    public static void removeApp(Context ctx,String actAndPackName,HashSet<String> bladeApps)
    {

        SharedPreferences prefs=LauncherUtils.getAppPreferences(ctx);
        String s=prefs.getString(RECENT_APPS,null);

        HashSet<String> set=new HashSet<>();

        if(s!=null) {

            String[] apps=s.split("//");

            StringBuilder sb=new StringBuilder();

            // count starts at 1 and allows seven kept entries, leaving room for fillFromAppList.
            // With eight stored entries and none matching, the eighth is dropped and the slot is
            // refilled from the app list.
            int count=1;

            for(int i=0;i<apps.length;i++)
            {

                String[] appData=apps[i].split("##");
                if(appData.length==3) {

                    if(appData[2]!=null&&!appData[2].isEmpty()&&!appData[2].trim().equals("")
                            &&appData[1]!=null&&!appData[1].isEmpty()&&!appData[1].trim().equals("")
                            &&appData[0]!=null&&!appData[0].isEmpty()&&!appData[0].trim().equals(""))
                    {

                        String appInfo1=appData[0];
                        String appInfo2=appData[1];
                        String appInfo3=appData[2];

                        if(!actAndPackName.equals(appInfo3+"##"+appInfo2)&&count<=7) {
                            sb.append(appInfo1);

                            sb.append("##");
                            sb.append(appInfo2);
                            sb.append("##");
                            sb.append(appInfo3);
                            sb.append("//");

                            set.add(appInfo3+"##"+appInfo2);
                            count++;


                        }
                    }
                }


            }

            fillFromAppList(set,sb,bladeApps);
            prefs.edit().putString(RECENT_APPS,sb.toString()).apply();

        }

    }





    /**
     * Puts the given app first, then copies up to seven older entries, for at most eight in total.
     * The arguments are not checked here, so addRecentApp is the checked entry point.
     */
    public static void updateRecentApps(Context ctx,String label,String packageName,String activity)
    {
        SharedPreferences prefs=LauncherUtils.getAppPreferences(ctx);
        String s=prefs.getString(RECENT_APPS,null);

        StringBuilder sb=new StringBuilder();

        byte[] encoded=android.util.Base64.encode(label.getBytes(), 0);

        sb.append(new String(encoded));
        sb.append("##");
        sb.append(packageName);
        sb.append("##");
        sb.append(activity);
        sb.append("//");

        // With nothing stored, the new list holds only this app.
        if(s!=null) {

            String[] apps=s.split("//");

            int count=1;

            for(int i=0;i<apps.length;i++)
            {

                String[] appData=apps[i].split("##");
                if(appData.length==3) {

                    if(appData[2]!=null&&!appData[2].isEmpty()&&!appData[2].trim().equals("")
                            &&appData[1]!=null&&!appData[1].isEmpty()&&!appData[1].trim().equals("")
                            &&appData[0]!=null&&!appData[0].isEmpty()&&!appData[0].trim().equals(""))
                    {

                        String appInfo1=appData[0];
                        String appInfo2=appData[1];
                        String appInfo3=appData[2];

                        // An older entry is dropped if it matches the new one on package or on
                        // activity. For example, new com.a/.Main removes both com.a/.Other and
                        // com.b/.Main.
                        if(!packageName.equals(appInfo2)&&!appInfo3.equals(activity)&&count<=7) {
                            sb.append(appInfo1);

                            sb.append("##");
                            sb.append(appInfo2);
                            sb.append("##");
                            sb.append(appInfo3);
                            sb.append("//");

                            count++;
                        }
                    }
                }
            }
        }
        Log.d("recent apps, update",sb.toString());
        prefs.edit().putString(RECENT_APPS,sb.toString()).apply();

    }


    /**
     * Preference key under which the whole list string is stored.
     */
    private static final String RECENT_APPS = "RECENT_APPS";

}
