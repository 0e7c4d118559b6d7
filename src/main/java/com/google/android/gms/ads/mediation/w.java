/*
 * Mutable holder for a native ad's assets, with overridable view hooks. Adapters fill it through
 * the final setters t to D, G and H, and readers use the final getters paired with them, though
 * the setter and getter names do not match the field names. E, F, q and s are empty hooks, and e()
 * and f() return 0, so subclasses override them to add behaviour. a(), k() and r() are also
 * non-final, which lets a subclass supply values in place of its fields.
 */
package com.google.android.gms.ads.mediation;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.ads.y;

import java.util.List;
import java.util.Map;

public abstract class w
{
    /**
     * Created with each instance; g() returns this Bundle itself, so extras written into it stay
     * on the mapper.
     */
    private Bundle o = new Bundle();
    public void E(@RecentlyNonNull View view, @RecentlyNonNull Map<String, View> viewMap, @RecentlyNonNull Map<String, View> otherViewMap) { }
    public void F(@RecentlyNonNull View view) { }

    /**
     * Sets j, which I() returns.
     */
    public final void G(@RecentlyNonNull y value)
    {
        this.j = value;
    }

    /**
     * Sets n, which K() returns.
     */
    public final void H(@RecentlyNonNull Object value)
    {
        this.n = value;
    }

    @RecentlyNonNull
    public final y I()
    {
        return this.j;
    }

    @RecentlyNonNull
    public final View J()
    {
        return this.m;
    }

    @RecentlyNonNull
    public final Object K()
    {
        return this.n;
    }

    @RecentlyNonNull
    public View a()
    {
        return this.l_2;
    }

    @RecentlyNonNull
    public final String b()
    {
        return this.f;
    }

    @RecentlyNonNull
    public final String c()
    {
        return this.c;
    }

    @RecentlyNonNull
    public final String d()
    {
        return this.e;
    }

    public float e()
    {
        return 0.0f;
    }

    public float f()
    {
        return 0.0f;
    }

    @RecentlyNonNull
    public final Bundle g()
    {
        return this.o;
    }

    @RecentlyNonNull
    public final String h()
    {
        return this.a;
    }

    @RecentlyNonNull
    public final com.google.android.gms.ads.formats.c_2 i()
    {
        return this.d;
    }

    @RecentlyNonNull
    public final List<com.google.android.gms.ads.formats.c_2> j()
    {
        return this.b;
    }

    public float k()
    {
        return this.r;
    }

    public final boolean l()
    {
        return this.q;
    }

    public final boolean m()
    {
        return this.p;
    }

    @RecentlyNonNull
    public final String n()
    {
        return this.i;
    }

    @RecentlyNonNull
    public final Double o()
    {
        return this.g;
    }

    @RecentlyNonNull
    public final String p()
    {
        return this.h;
    }

    public void q(@RecentlyNonNull View view) { }

    public boolean r()
    {
        return this.k;
    }

    public void s() { }

    /**
     * Sets f, which b() returns; f() is an unrelated float hook.
     */
    public final void t(@RecentlyNonNull String value)
    {
        this.f = value;
    }

    /**
     * Sets c, which c() returns.
     */
    public final void u(@RecentlyNonNull String value)
    {
        this.c = value;
    }

    /**
     * Sets e, which d() returns; e() is an unrelated float hook.
     */
    public final void v(@RecentlyNonNull String value)
    {
        this.e = value;
    }

    /**
     * Sets a, which h() returns.
     */
    public final void w(@RecentlyNonNull String value)
    {
        this.a = value;
    }

    /**
     * Sets d, which i() returns.
     */
    public final void x(@RecentlyNonNull com.google.android.gms.ads.formats.c_2 value)
    {
        this.d = value;
    }

    /**
     * Sets b, which j() returns; the list reference is stored as passed.
     */
    public final void y(@RecentlyNonNull List<com.google.android.gms.ads.formats.c_2> value)
    {
        this.b = value;
    }

    /**
     * Sets q, which l() returns.
     */
    public final void z(boolean value)
    {
        this.q = value;
    }

    /**
     * Sets p, which m() returns.
     */
    public final void A(boolean value)
    {
        this.p = value;
    }

    /**
     * Sets i, which n() returns.
     */
    public final void B(@RecentlyNonNull String value)
    {
        this.i = value;
    }

    /**
     * Sets g, which o() returns.
     */
    public final void C(@RecentlyNonNull Double value)
    {
        this.g = value;
    }

    /**
     * Sets h, which p() returns.
     */
    public final void D(@RecentlyNonNull String value)
    {
        this.h = value;
    }

    private String f;
    private String c;
    private String e;
    private String a;
    private com.google.android.gms.ads.formats.c_2 d;
    private List<com.google.android.gms.ads.formats.c_2> b;
    private String i;
    private Double g;
    private String h;
    private y j;
    private View l_2;
    private View m;
    private Object n;
    private boolean k;
    private float r;
    private boolean q;
    private boolean p;
}
