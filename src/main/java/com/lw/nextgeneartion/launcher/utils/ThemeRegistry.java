/*
 * Resolves per-app icon replacements from an installed icon pack and lists the icon-pack packages
 * present on the device. IconResolver keeps all its state in static fields. loadAppFilter reads
 * the chosen pack and filter name from the app preferences and parses the pack's filter XML into
 * component-to-drawable and package-to-drawable maps. getDrawable consults those maps and loads
 * the filter on first use. loadThemeApps queries three theme intent actions and caches the results
 * keyed by package and activity.
 */
package com.lw.nextgeneartion.launcher.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ThemeRegistry {
    /**
     * Cached result of loadThemeApps; it is null until the first call.
     */
    private HashMap<String, IconResolver> themeActivities = null;

    public static class IconResolver {
        private static HashMap<String, String> packageDrawables;
        static Resources resources;
        static PackageManager pm;
        private static HashMap<String, String> componentDrawables;
        public static boolean initialized;
        public static String iconPackage;
        public static String appLabel;
        static String xmlName;

        /**
         * The component key is tried first: package "com.a" with class "com.a.Main" becomes
         * "ComponentInfo{com.a/com.a.Main}". A component hit returns its drawable, or null if
         * loading fails, without falling back to the package map.
         */
        public static Drawable getDrawable(Context context, String packageName, String className) {

            // initialized is set only by a load that reaches its end, so a failed load is retried
            // on the next call.
            if (!initialized) {
                loadAppFilter(context);
            }
            String name = "ComponentInfo{" + packageName + "/" + className + "}";
            String drawable = (String) componentDrawables.get(name);
            Drawable d = null;
            if (drawable != null) {
                try {
                    d = loadDrawable(drawable);
                } catch (Exception e) {
                }
                return d;
            }
            String packageDrawable = (String) packageDrawables.get(packageName);
            if (packageDrawable != null) {
                try {
                    d = loadDrawable(packageDrawable);
                } catch (Exception e2) {
                }
                return d;
            } else {
                return null;
            }
        }

        public static void loadAppFilter(Context context) {
            try {
                componentDrawables = new HashMap<>();
                packageDrawables = new HashMap<>();
                SharedPreferences sharedPreferences = LauncherUtils.getAppPreferences(context);
                pm = context.getPackageManager();
                xmlName = "appfilter";
                int iconId = 0;
                // The filter resource name and the icon pack come from preferences. With "SYSTEM",
                // no parser is built, both maps stay empty and every lookup returns null.
                xmlName = sharedPreferences.getString("XML_NAME", xmlName);
                iconPackage = sharedPreferences.getString("ICON_PACKAGE", "com.lw.nextgeneartion.launcher");
                XmlPullParser parser = null;
                if (!"SYSTEM".equals(iconPackage)) {
                    resources = pm.getResourcesForApplication(iconPackage);
                    iconId = resources.getIdentifier(xmlName, "xml", iconPackage);
                    // A compiled XML resource in the pack is preferred. Otherwise the pack's asset
                    // appfilter.xml is parsed, always under that fixed name.
                    if (iconId > 0) {
                        parser = resources.getXml(iconId);
                    } else {
                        try {
                            InputStream inputStream = resources.getAssets().open("appfilter.xml");
                            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                            factory.setNamespaceAware(true);
                            parser = factory.newPullParser();
                            parser.setInput(inputStream, "utf-8");
                        } catch (IOException e) {
                            parser = null;
                        }
                    }
                }
                if (parser != null) {
                    int eventType = parser.getEventType();
                    // 1 and 2 are XmlPullParser.END_DOCUMENT and START_TAG; every other event is
                    // stepped over.
                    while (eventType != 1) {
                        if (eventType == 2 && parser.getName().equals("item")) {
                            String component = null;
                            String drawable = null;
                            for (int i = 0; i < parser.getAttributeCount(); i++) {
                                if (parser.getAttributeName(i).equals("component")) {
                                    component = parser.getAttributeValue(i);
                                } else if (parser.getAttributeName(i).equals("drawable")) {
                                    drawable = parser.getAttributeValue(i);
                                }
                            }
                            // The first mapping for a component wins. An item without a component
                            // attribute is stored under the null key.
                            if (!componentDrawables.containsKey(component)) {
                                componentDrawables.put(component, drawable);
                            }
                            try {
                                if (component != null) {
                                    // The package is the text between the first "{" and the next
                                    // "/", so "ComponentInfo{com.a/com.a.Main}" yields "com.a".
                                    // The first drawable seen for a package becomes its fallback.
                                    if (component.contains("{") && component.contains("/")) {
                                        int start = component.indexOf("{") + 1;
                                        int end = component.indexOf("/", start);
                                        if (end > start) {
                                            String pkg = component.substring(start, end);
                                            if (!packageDrawables.containsKey(pkg)) {
                                                packageDrawables.put(pkg, drawable);
                                            }
                                        }
                                    }
                                }
                            } catch (Exception ex) {

                            }
                        }
                        eventType = parser.next();
                    }
                }
                // Reached only when setup and parsing finish. NameNotFoundException or
                // XmlPullParserException skip it without any report.
                initialized = true;
            } catch (PackageManager.NameNotFoundException | XmlPullParserException e2) {
            } catch (IOException e3) {
                e3.printStackTrace();
            }
        }

        private static Drawable loadDrawable(String drawableName) {
            // Looks the name up as a drawable in the pack's own resources; an identifier of 0
            // means there is no such drawable.
            int id = resources.getIdentifier(drawableName, "drawable", iconPackage);
            if (id > 0) {
                return resources.getDrawable(id);
            }
            return null;
        }
    }

    public HashMap<String, IconResolver> loadThemeApps(Context context, boolean reload) {
        HashMap<String, IconResolver> hashMap;
        if (this.themeActivities == null || reload) {
            this.themeActivities = new HashMap<>();
            PackageManager packageManager = context.getPackageManager();
            // 128 is PackageManager.GET_META_DATA. The results of the three actions are merged, so
            // an activity that answers several actions appears once per action in the list.
            List<ResolveInfo> apps = packageManager.queryIntentActivities(new Intent("org.adw.launcher.THEMES"), 128);
            List<ResolveInfo> converted = packageManager.queryIntentActivities(new Intent("com.gau.go.launcherex.themeObject"), 128);
            List<ResolveInfo> teslaThemes = packageManager.queryIntentActivities(new Intent("com.teslacoilsw.launcher.THEME"), 128);
            List<ResolveInfo> themeApps = new ArrayList<>(apps);
            themeApps.addAll(converted);
            themeApps.addAll(teslaThemes);
            for (ResolveInfo info : themeApps) {
                IconResolver resolver = new IconResolver();
                try {
                    ApplicationInfo ai = packageManager.getApplicationInfo(info.activityInfo.packageName, 128);
                    // appLabel is static and shared by every resolver, so after the loop it holds
                    // the label of the last package processed.
                    IconResolver.appLabel = context.getPackageManager().getApplicationLabel(ai).toString();
                    // Keys are "package##activity". A repeated key replaces the earlier resolver,
                    // and a package whose info cannot be read is left out.
                    String identifer = info.activityInfo.packageName + "##" + info.activityInfo.name;
                    this.themeActivities.put(identifer, resolver);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
            hashMap = this.themeActivities;
        } else {
            hashMap = this.themeActivities;
        }
        return hashMap;
    }
}
