/*
 * Wires a dependency graph for one ad-request scope. The constructor stores the parent component
 * and module arguments, then builds a long chain of f62 providers. Each new provider is built from
 * providers or instances assigned earlier, so the assignment order matters. Sets are assembled
 * through c62 builders and keyed maps through x52 builders, and they feed aggregate providers such
 * as G0, H0, I0, O0 and P0. Of the overridden methods a through d, b assembles its large result
 * directly from stored fields, provider get() calls and fresh objects, helped by e through h,
 * which repeat conversions that some providers also perform.
 */
package g.d.b.b.e.a;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.doubleclick.AppEventListener;
import com.google.android.gms.ads.internal.overlay.zzp;
import com.google.android.gms.ads.internal.util.zzf;
import com.google.android.gms.ads.reward.AdMetadataListener;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Extends yy, and the constructor wraps this instance as d1 so it can be passed wherever a
 * provider of yy is expected.
 */
public final class uv extends yy {
    /**
     * Parent component; its provider fields (L, k, l, s, h and many more) are shared into this
     * graph here and read again inside b.
     */
    public final iv Z1;
    public final w40 a;
    public final w20 b;
    public final vo0 c;
    public final zh1 d;
    public final ug1 e;
    public final je1 f_4;
    public final md1 g_3;
    public final ca0 h;
    /**
     * Provider fields from here down are all assigned in the constructor, in dependency order; b,
     * d, e and the helpers read a subset of them through get().
     */
    public f62<String> i;
    public f62<xh1> j;
    public f62<Context> k;
    public f62<wm> l;
    public f62<th1> m;
    public f62<lb0<p50>> n;
    public f62<String> o;
    public f62<String> p;
    public f62<xj2> q;
    public f62<je1> r;
    public f62<bn0> s;
    public f62<lb0<p50>> t;
    public f62<go0> u;
    public f62<yn0> v;
    public f62<lb0<p50>> w;
    public f62<ep0> x;
    /**
     * y and z_2 each provide a whole set, so the p50 builder adds them to its b list; in this
     * class the b lists receive set providers while the a lists receive single lb0 providers.
     */
    public f62<Set<lb0<p50>>> y;
    public f62<Set<lb0<p50>>> z_2;
    public f62<un0> A;
    public f62<un0> B;
    public f62<Map<rk1, un0>> C;
    public f62<sn0> D;
    public f62<Set<lb0<al1>>> E;
    public f62 F;
    public f62<mo0> G;
    public f62<lb0<al1>> H;
    public f62<Set<lb0<al1>>> I;
    public f62<nt0> J;
    public f62<st0> K;
    public f62<lb0<al1>> L;
    public f62<Set<lb0<al1>>> M;
    public f62 N;
    public f62<uk1> O;
    public f62<Context> P;
    public f62<ApplicationInfo> Q;
    public f62<PackageInfo> R;
    public f62<wq1<String>> S;
    public f62<zzf> T;
    public f62<yg1> U;
    public f62<nm> V;
    public f62<d30> W;
    public f62<String> X;
    public f62<s41> Y;
    public f62<a41> Z;
    public f62<r31> a0;
    public f62<Set<String>> b0;
    public f62<j71> c0;
    public f62<i41> d0;
    public f62<j61> e0;
    public f62 f0;
    public f62<Bundle> g0;
    public f62<s71> h0;
    public f62<d61> i0;
    public f62<q71> j0;
    public f62<y71> k0;
    public f62<q81> l0;
    public f62<m41> m0;
    public f62<b51> n0;
    public f62<wq1<String>> o0;
    public f62<t31> p0;
    public f62<p81> q0;
    public f62<l91> r0;
    public f62<w61> s0;
    public f62<l81> t0;
    public f62<n61> u0;
    public f62<a71> v0;
    public f62<n41> w0;
    public f62<w51> x0;
    public f62<k01> y0;
    public f62<c81> z0;
    public f62<w41> A0;
    public f62<w81> B0;
    public f62<md1> C0;
    public f62<k51> D0;
    public f62<w71> E0;
    public f62<r51> F0;
    /**
     * G0 collects 31 signal-collector providers; b builds an equivalent lineup by hand, six named
     * objects plus a 25-slot array, in the same order.
     */
    public f62<Set<b91<? extends c91<Bundle>>>> G0;
    public f62<e91<Bundle>> H0;
    public f62<o40> I0;
    public f62<ft0> J0;
    public f62<ht0> K0;
    public f62<ut0> L0;
    public f62<lt0> M0;
    public f62<lb0<p50>> N0;
    public f62<Set<lb0<p50>>> O0;
    public f62<n50> P0;
    public f62<lb0<a80>> Q0;
    public f62<d40> R0;
    public f62<lb0<a80>> S0;
    public f62<lb0<a80>> T0;
    public f62 U0;
    public f62<lb0<a80>> V0;
    public f62<js0> W0;
    public f62<jx> X0;
    public f62<dy0> Y0;
    public f62<tu0> Z0;
    public f62<by0> a1;
    public f62<tg1> b1;
    public f62<dl1> c1;
    public f62<yy> d1;
    public f62<d1> e1;
    public f62<s70> f1_2;
    public f62<hl0> g1;
    public f62<cv0> h1;
    /**
     * Map from a renderer name to its provider, holding a single entry keyed
     * "FirstPartyRendererAppOpen", later wrapped by v10 into j1.
     */
    public f62<Map<String, mu0<dz>>> i1;
    public f62<w10<dz>> j1;
    public f62<lb0<y90>> k1;
    public f62<Set<lb0<y90>>> l1;
    public f62<q90> m1;
    public f62<jr0> n1;
    public f62<vp0> o1;
    public f62<zq0> p1;
    public f62<Set<lb0<g60>>> q1;
    public f62<Set<lb0<g60>>> r1;
    public f62<lb0<k50>> s1;
    public f62<Set<lb0<k50>>> t1;
    public f62<Set<lb0<k50>>> u1;
    public f62<lb0<am2>> v1;
    public f62<lb0<am2>> w1;
    public f62<Set<lb0<am2>>> x1;
    public f62<Set<lb0<am2>>> y1;
    public f62<lb0<d60>> z1;
    public f62<lb0<d60>> A1;
    public f62<Set<lb0<d60>>> B1;
    public f62<Set<lb0<d60>>> C1;
    public f62<Set<lb0<t70>>> D1;
    public f62<Set<lb0<tb0>>> E1;
    public f62<lb0<a70>> F1;
    public f62<lb0<a70>> G1;
    public f62<lb0<a70>> H1;
    public f62<Set<lb0<a70>>> I1;
    public f62<Set<lb0<a70>>> J1;
    public f62<Set<lb0<a70>>> K1;
    public f62<lb0<a70>> L1;
    public f62<Set<lb0<f70>>> M1;
    public f62<Set<lb0<AppEventListener>>> N1;
    public f62<Set<lb0<AppEventListener>>> O1;
    public f62<Set<lb0<AppEventListener>>> P1;
    public f62<k90> Q1;
    public f62<Set<lb0<zzp>>> R1;
    public f62<Set<lb0<VideoController.VideoLifecycleCallbacks>>> S1;
    public f62<Set<lb0<z50>>> T1;
    public f62<Set<lb0<AdMetadataListener>>> U1;
    public f62<Set<lb0<AdMetadataListener>>> V1;
    public f62<z60> W1;
    public f62<Set<lb0<jh2>>> X1;
    public f62<Set<lb0<e90>>> Y1;

    /**
     * listenerModule and renderModule are used only while wiring providers here and are not kept;
     * the other module objects are stored so the methods below can reach them after construction.
     */
    public uv(iv parent, w20 provider, rh1 listenerModule, f40 renderModule, vo0 dispatcherProvider, ca0 cacheProvider, w40 contextProvider, zh1 configProvider, ug1 requestConfigProvider, je1 deviceProvider, md1 extrasProvider, lv module) {
        super();
        // b reads a.c and a.d from the stored contextProvider, and uses f_4 and g_3 directly
        // rather than their y52 wrappers r and C0.
        this.Z1 = parent;
        this.a = contextProvider;
        this.b = provider;
        this.c = dispatcherProvider;
        this.d = configProvider;
        this.e = requestConfigProvider;
        this.f_4 = deviceProvider;
        this.g_3 = extrasProvider;
        this.h = cacheProvider;
        // j takes packageNameProvider together with configProvider and the parent's L, and k, l
        // and T are all derived from j, so j must be assigned before any of them.
        x40 packageNameProvider = new x40(contextProvider);
        this.i = packageNameProvider;
        f62<xh1> requestConfig = w52.a(new bi1(configProvider, parent.L, packageNameProvider));
        this.j = requestConfig;
        this.k = new ei1(configProvider, requestConfig);
        f62<xh1> requestConfig2 = this.j;
        di1 wmFactory = new di1(configProvider, requestConfig2);
        this.l = wmFactory;
        f62<Context> contextSource = this.k;
        f62<th1> requestInfoProvider = w52.a(new wh1(contextSource, wmFactory));
        this.m = requestInfoProvider;
        this.n = new uh1(listenerModule, requestInfoProvider);
        this.o = new kq0(this.k);
        // p is reused by q, E0 and b, so it is created as one field and shared instead of being
        // rebuilt for each consumer.
        f62<String> timeout = w52.a(pq0.a);
        this.p = timeout;
        this.q = w52.a(pm0.a(parent.k, this.o, parent.l, zy.a, timeout));
        // y52.b turns the plain deviceProvider instance into an f62 so it can be passed where
        // providers are expected; C0 does the same for extrasProvider.
        this.r = y52.b(deviceProvider);
        f62<xj2> sourceProvider = this.q;
        f62<bn0> session = w52.a(new in0(sourceProvider, this.r));
        this.s = session;
        this.t = w52.a(new rm0(session, sj1.a));
        this.u = w52.a(new fo0(parent.s, this.l));
        this.v = w52.a(new xn0(this.u, parent.s));
        this.w = w52.a(new zn0(this.v, sj1.a));
        // x is shared by the dispatcher-based set providers (y, I, q1, t1, x1, B1, I1, N1) and is
        // also read directly in e.
        this.x = w52.a(new hp0(parent.M, parent.y));
        this.y = new xo0(dispatcherProvider, this.x, sj1.a);
        this.z_2 = new ia0(cacheProvider);
        this.A = w52.a(xm0.a);
        this.B = w52.a(zm0.a);
        // The size given to x52.a matches the number of puts that follow: two entries, keyed
        // rk1.SIGNALS and rk1.RENDERER, form C, which tn0 combines with q.
        z52 byTypeBuilder = x52.a(2);
        byTypeBuilder.a(rk1.SIGNALS, this.A);
        byTypeBuilder.a(rk1.RENDERER, this.B);
        this.C = byTypeBuilder.a();
        this.D = new tn0(this.q, this.C);
        this.E = w52.a(new cn0(sj1.a, this.D));
        e62 listenerBuilder = c62.a(1, 0);
        listenerBuilder.a.add(do0.a);
        this.F = listenerBuilder.a();
        this.G = w52.a(new oo0(this.u, this.F, parent.h));
        this.H = w52.a(new bo0(this.G, sj1.a));
        this.I = new fp0(dispatcherProvider, this.x, sj1.a);
        this.J = w52.a(pt0.a);
        this.K = new rt0(this.J);
        this.L = w52.a(new gt0(this.K, sj1.a));
        e62 al1Builder = c62.a(2, 2);
        al1Builder.b.add(this.E);
        al1Builder.a.add(this.H);
        al1Builder.b.add(this.I);
        al1Builder.a.add(this.L);
        this.M = al1Builder.a();
        this.N = new cl1(this.M);
        this.O = w52.a(new zk1(sj1.a, parent.f, this.N));
        this.P = w52.a(new z40(contextProvider, this.k));
        this.Q = new gq0(this.P);
        this.R = w52.a(new lq0(this.P, this.Q));
        this.S = w52.a(new eq0(this.O, this.P));
        this.T = new ci1(configProvider, this.j);
        this.U = new d50(contextProvider);
        this.V = w52.a(new b30(parent.h, this.l, this.U));
        this.W = w52.a(new c30(parent.h, this.V));
        this.X = new b50(contextProvider, this.W);
        this.Y = u41.a(this.X, parent.p, this.W, this.m, this.U);
        this.Z = new c41(parent.P, this.U, this.k, parent.I);
        this.a0 = new u31(this.U);
        // One-element string set holding bz.a; b0 is shared by c0 and f0.
        e62 stringSetBuilder = c62.a(1, 0);
        stringSetBuilder.a.add(bz.a);
        this.b0 = stringSetBuilder.a();
        this.c0 = new l71(parent.N, this.k, this.b0);
        this.d0 = new k41(this.X, parent.N, parent.j);
        this.e0 = new l61(this.P, sj1.a);
        this.f0 = new d41(this.b0);
        this.g0 = new y40(contextProvider);
        this.h0 = new u71(sj1.a, this.g0);
        this.i0 = new h61(this.k, sj1.a);
        this.j0 = new p71(this.Q, this.R);
        this.k0 = new a81(parent.k, this.i);
        this.l0 = new t81(this.r);
        this.m0 = new o41(sj1.a, this.U, parent.l);
        this.n0 = new d51(sj1.a, this.k);
        this.o0 = w52.a(new fq0(parent.z, this.k, sj1.a));
        this.p0 = new y31(this.o0, sj1.a);
        this.q0 = new r81(sj1.a, this.k, parent.l);
        this.r0 = new n91(sj1.a, this.k);
        this.s0 = new y61(sj1.a);
        this.t0 = new n81(parent.v, sj1.a, this.k);
        this.u0 = new p61(sj1.a);
        this.v0 = new c71(sj1.a, parent.S);
        this.w0 = new t41(sj1.a, parent.I);
        this.x0 = a61.a(parent.K, parent.f, this.T, this.Q, this.U);
        this.y0 = w52.a(new o01(parent.j));
        this.z0 = j81.a(sj1.a, parent.f, bz.a, parent.n, this.P, this.U, this.y0);
        this.A0 = new z41(this.k, parent.f, sj1.a);
        this.B0 = new z81(sj1.a, this.k);
        this.C0 = y52.b(extrasProvider);
        this.D0 = new m51(this.C0);
        this.E0 = new z71(this.p);
        this.F0 = new t51(sj1.a, parent.w, this.U, bz.a);
        // Capacity 31 matches the 31 adds below. Two entries, parent.P and parent.R, come from the
        // parent, and b places the same two parent values at collectors[10] and collectors[12].
        e62 collectorBuilder = c62.a(31, 0);
        collectorBuilder.a.add(this.Y);
        collectorBuilder.a.add(this.Z);
        collectorBuilder.a.add(this.a0);
        collectorBuilder.a.add(this.c0);
        collectorBuilder.a.add(this.d0);
        collectorBuilder.a.add(this.e0);
        collectorBuilder.a.add(this.f0);
        collectorBuilder.a.add(this.h0);
        collectorBuilder.a.add(this.i0);
        collectorBuilder.a.add(this.j0);
        collectorBuilder.a.add(this.k0);
        collectorBuilder.a.add(this.l0);
        collectorBuilder.a.add(this.m0);
        collectorBuilder.a.add(this.n0);
        collectorBuilder.a.add(this.p0);
        collectorBuilder.a.add(this.q0);
        collectorBuilder.a.add(parent.P);
        collectorBuilder.a.add(this.r0);
        collectorBuilder.a.add(parent.R);
        collectorBuilder.a.add(this.s0);
        collectorBuilder.a.add(this.t0);
        collectorBuilder.a.add(this.u0);
        collectorBuilder.a.add(this.v0);
        collectorBuilder.a.add(this.w0);
        collectorBuilder.a.add(this.x0);
        collectorBuilder.a.add(this.z0);
        collectorBuilder.a.add(this.A0);
        collectorBuilder.a.add(this.B0);
        collectorBuilder.a.add(this.D0);
        collectorBuilder.a.add(this.E0);
        collectorBuilder.a.add(this.F0);
        this.G0 = collectorBuilder.a();
        // G0 runs into f91 as H0. H0 then joins nine other inputs in r40.a to form I0, which vt0
        // consumes for L0, leading on to M0, N0 and L1.
        this.H0 = new f91<>(sj1.a, this.G0);
        this.I0 = r40.a(this.O, parent.l, this.Q, this.o, iq0.a, this.R, this.S, this.T, this.p, this.H0);
        this.J0 = new it0(this.k);
        this.K0 = new mt0(this.J0, parent.g_3);
        this.L0 = new vt0(this.k, this.I0, this.J, this.K0);
        this.M0 = w52.a(new ot0(this.L0));
        this.N0 = w52.a(new et0(this.M0, sj1.a));
        // Four lb0 providers in a (n, t, w, N0) and two set providers in b (y, z_2) yield O0. da0
        // combines O0 with cacheProvider into P0, the value d returns.
        e62 p50Builder = c62.a(4, 2);
        p50Builder.a.add(this.n);
        p50Builder.a.add(this.t);
        p50Builder.a.add(this.w);
        p50Builder.b.add(this.y);
        p50Builder.b.add(this.z_2);
        p50Builder.a.add(this.N0);
        this.O0 = p50Builder.a();
        this.P0 = w52.a(new da0(cacheProvider, this.O0));
        this.Q0 = w52.a(new vm0(this.s, sj1.a));
        this.R0 = w52.a(c40.a(this.k, this.U, parent.l, this.T, parent.u));
        this.S0 = w52.a(new e40(renderModule, this.R0));
        this.T0 = w52.a(new ao0(this.v, sj1.a));
        this.U0 = new vr0(this.k, parent.v);
        this.V0 = w52.a(new hq0(this.U0, sj1.a));
        // W0 is not wrapped with w52.a; b reads it only through lazy handles made by w52.b.
        this.W0 = at0.a(parent.k, parent.d, gv.a, parent.T, parent.U, parent.V);
        this.X0 = w52.a(new ix(this.T));
        this.Y0 = new cy0(parent.W, parent.i, parent.D);
        this.Z0 = w52.a(vu0.a);
        this.a1 = w52.a(new xa0(cacheProvider, parent.h, this.Y0, this.Z0));
        this.b1 = new a50(contextProvider);
        this.c1 = w52.a(hl1.a(this.a1, parent.l, this.X, parent.p, this.P, this.b1, parent.h, parent.z));
        // d1 wraps this instance, and h1 receives it through gv0, so the component itself becomes
        // a dependency of the renderer registered in i1.
        this.d1 = y52.a(this);
        this.e1 = w52.a(f1.a);
        this.f1_2 = new n40(parent.c0);
        this.g1 = w52.a(wl0.a(uw.a, this.P, parent.z, this.e1, parent.l, parent.A, this.q, this.f1_2, mc0.a));
        this.h1 = new gv0(this.d1, this.P, parent.d, this.g1);
        // One-entry map; the key and provider each go through f.u.z.a first, and the finished map
        // is wrapped into j1 through v10.
        z52 rendererBuilder = x52.a(1);
        f.u.z.a("FirstPartyRendererAppOpen", "key");
        f.u.z.a(this.h1, "provider");
        rendererBuilder.a.put("FirstPartyRendererAppOpen", this.h1);
        this.i1 = rendererBuilder.a();
        this.j1 = w52.a(new v10<>(this.i1));
        this.k1 = w52.a(new tm0(this.s, sj1.a));
        e62 y90Builder = c62.a(1, 0);
        y90Builder.a.add(this.k1);
        this.l1 = y90Builder.a();
        this.m1 = w52.a(new v90(this.l1));
        this.n1 = new nq0(this.P);
        this.o1 = new zp0(wj1.a, sj1.a, this.n1, this.W0);
        this.p1 = cr0.a(this.U, this.o1, sj1.a, parent.f, this.J);
        // Many fields below repeat two patterns per listener type (g60, k50, am2, d60, a70 and
        // others): dispatcherProvider with x and sj1.a for one set, and cacheProvider alone for
        // another.
        this.q1 = new ap0(dispatcherProvider, this.x, sj1.a);
        this.r1 = new fa0(cacheProvider);
        this.s1 = new x20(provider, this.W);
        this.t1 = new yo0(dispatcherProvider, this.x, sj1.a);
        this.u1 = new na0(cacheProvider);
        this.v1 = new y20(provider, this.W);
        this.w1 = w52.a(new sm0(this.s, sj1.a));
        this.x1 = new dp0(dispatcherProvider, this.x, sj1.a);
        this.y1 = new ja0(cacheProvider);
        this.z1 = new a30(provider, this.W);
        this.A1 = w52.a(new um0(this.s, sj1.a));
        this.B1 = new cp0(dispatcherProvider, this.x, sj1.a);
        this.C1 = new ka0(cacheProvider);
        this.D1 = new ra0(cacheProvider);
        this.E1 = new va0(cacheProvider);
        this.F1 = w52.a(new z20(provider, this.W));
        this.G1 = w52.a(new wm0(this.s, sj1.a));
        this.H1 = w52.a(new co0(this.v, sj1.a));
        this.I1 = new zo0(dispatcherProvider, this.x, sj1.a);
        this.J1 = new ma0(cacheProvider);
        this.K1 = new ea0(cacheProvider);
        this.L1 = w52.a(new dt0(this.M0, sj1.a));
        this.M1 = new oa0(cacheProvider);
        this.N1 = new bp0(dispatcherProvider, this.x, sj1.a);
        this.O1 = new qa0(cacheProvider);
        // No single providers and two set providers: N1 from the dispatcher side and O1 from the
        // cache side are merged into P1, which n90 wraps as Q1.
        e62 appEventBuilder = c62.a(0, 2);
        appEventBuilder.b.add(this.N1);
        appEventBuilder.b.add(this.O1);
        this.P1 = appEventBuilder.a();
        this.Q1 = w52.a(new n90(this.P1));
        this.R1 = new ha0(cacheProvider);
        this.S1 = new wa0(cacheProvider);
        this.T1 = new la0(cacheProvider);
        this.U1 = new pa0(cacheProvider);
        // Same pattern with one set provider, U1, giving V1 and then W1 through b70.
        e62 metadataBuilder = c62.a(0, 1);
        metadataBuilder.b.add(this.U1);
        this.V1 = metadataBuilder.a();
        this.W1 = w52.a(new b70(this.V1));
        this.X1 = new sa0(cacheProvider);
        this.Y1 = new ga0(cacheProvider);
    }

    @Override
    public final yg1 a() {
        return d50.a(this.a);
    }

    /**
     * Builds the result in one pass. It calls get() on stored providers for shared pieces and
     * constructs new objects for the rest, so each call creates fresh instances of the latter.
     * Values that providers Q, k and T would give are taken instead from h, f and g, which apply
     * the same conversions to P and j.
     */
    @Override
    public final p20<dz> b() {
        // e is called twice in this method, here and near the end, so the javascript signals and
        // the final ur0 each get their own z70 with its own listener list.
        z70 requestConfig = e();
        yg1 clock = d50.a(this.a);
        zq1 signalExecutor = xj1.a();
        zq1 s = tj1.a();
        jr0 contextSignal = nq0.a(this.P.get());
        r52 lazySignals = w52.b(this.W0);
        // vp0 gets a lazy handle made by w52.b over W0; a second, separate handle is made later
        // for appSetIdTimedSignals.
        wq0 javascriptTimedSignals = f.u.z.a(requestConfig, clock, new vp0(signalExecutor, s, contextSignal, lazySignals), tj1.a(), this.Z1.f.get(), this.J.get());
        Context context2 = f();
        nn versionInfo = yu.a(this.Z1.c);
        yg1 clock2 = d50.a(this.a);
        zq1 s2 = tj1.a();
        fr0 networkTimedSignals = new fr0(context2, versionInfo, clock2, s2);
        yg1 clock3 = d50.a(this.a);
        uk1 signalRunner = this.O.get();
        Context context3 = this.P.get();
        nx cookieSetting = new nx(context3);
        dg1 browserConfig = this.Z1.S.get();
        kx renderInBrowserSetting = new kx(browserConfig);
        gx contentUrlSetting = this.X0.get();
        zzf contentMetadata = g();
        // to1.a receives four key and value pairs in alternation, and hx wraps the result as the
        // ad request metadata.
        to1 settings = to1.a("setCookie", cookieSetting, "setRenderInBrowser", renderInBrowserSetting, "contentUrlOptedOutSetting", contentUrlSetting, "contentVerticalOptedOutSetting", new lx(contentMetadata));
        hx adRequestMetadata = new hx(settings);
        // Nine inputs, mostly from get() on shared providers; Z0 is read again for the final call
        // at the end.
        ey0 bannerTimedSignals = f.u.z.a(this.O.get(), this.a1.get(), this.P0.get(), this.c1.get(), this.Z1.C.get(), this.j1.get(), tj1.a(), this.Z1.f.get(), this.Z0.get());
        q90 interstitialTimedSignals = this.m1.get();
        ug1 requestConfigModule = this.e;
        zq1 s3 = tj1.a();
        Context context4 = qu.a(this.Z1.c);
        or0 appSetIdSource = new or0(context4);
        r52 lazySignals2 = w52.b(this.W0);
        bs0 appSetIdTimedSignals = new bs0(s3, appSetIdSource, lazySignals2);
        uk1 signalRunner2 = this.O.get();
        nn versionInfo2 = yu.a(this.Z1.c);
        ApplicationInfo applicationInfo = h();
        String appId = kq0.a(f());
        List<String> fragments = jq0.a();
        PackageInfo packageInfo = this.R.get();
        r52 lazyStrings = w52.b(this.S);
        zzf contentMetadata2 = g();
        String str = this.p.get();
        zq1 s4 = tj1.a();
        String adUnitId = b50.a(this.W.get());
        String str2 = this.Z1.p.get();
        d30 adConfig = this.W.get();
        th1 requestInfo = this.m.get();
        yg1 clock4 = d50.a(this.a);
        s41 advertisingIdTimedSignals = new s41(adUnitId, str2, adConfig, requestInfo, clock4);
        l51<i91> cachedSignals = this.Z1.P.get();
        yg1 clock5 = d50.a(this.a);
        Context context5 = f();
        om appSettings = this.Z1.I.get();
        a41 appUpdateTimedSignals = new a41(cachedSignals, clock5, context5, appSettings);
        yg1 clock6 = d50.a(this.a);
        r31 autofillTimedSignals = new r31(clock6);
        zq1 s5 = this.Z1.N.get();
        Context context6 = f();
        String str3 = cz.a();
        hp1<String> cldProvider = new hp1<>(str3);
        j71 beaconTimedSignals = new j71(s5, context6, cldProvider);
        String adUnitId2 = b50.a(this.W.get());
        zq1 s6 = this.Z1.N.get();
        jm0 samplingConfig = this.Z1.j.get();
        i41 samplingTimedSignals = new i41(adUnitId2, s6, samplingConfig);
        Context context7 = this.P.get();
        zq1 s7 = tj1.a();
        j61 hpkeTimedSignals = new j61(context7, s7);
        // 25 slots. With the six named objects placed ahead of the array in wo1.a, the total is
        // 31, matching G0 and following its order. For example, 6 named plus slots 0 to 9 puts
        // slot 10, parent P, seventeenth, as in G0.
        b91[] collectors = new b91[25];
        String str4 = cz.a();
        hp1<String> cldProvider2 = new hp1<>(str4);
        collectors[0] = new b41(cldProvider2);
        zq1 s8 = tj1.a();
        collectors[1] = new s71(s8, this.a.c);
        Context context8 = f();
        zq1 s9 = tj1.a();
        collectors[2] = new d61(context8, s9);
        ApplicationInfo applicationInfo3 = h();
        PackageInfo packageInfo2 = this.R.get();
        collectors[3] = new q71(applicationInfo3, packageInfo2);
        Context context9 = qu.a(this.Z1.c);
        String str5 = this.a.d;
        collectors[4] = new y71(context9, str5);
        je1 deviceInfo = this.f_4;
        collectors[5] = new q81(deviceInfo);
        zq1 s10 = tj1.a();
        yg1 clock7 = d50.a(this.a);
        nn versionInfo4 = yu.a(this.Z1.c);
        collectors[6] = new m41(s10, clock7, versionInfo4);
        zq1 s11 = tj1.a();
        Context context10 = f();
        collectors[7] = new b51(s11, context10);
        wq1<String> tokenProvider = this.o0.get();
        zq1 s12 = tj1.a();
        collectors[8] = new t31(tokenProvider, s12);
        zq1 s13 = tj1.a();
        Context context11 = f();
        nn versionInfo5 = yu.a(this.Z1.c);
        collectors[9] = new p81(s13, context11, versionInfo5);
        // Slots 10 and 12 take objects straight from the parent's providers instead of
        // constructing new ones.
        collectors[10] = this.Z1.P.get();
        zq1 s14 = tj1.a();
        Context context12 = f();
        collectors[11] = new l91(s14, context12);
        collectors[12] = this.Z1.R.get();
        zq1 s15 = tj1.a();
        collectors[13] = new w61(s15);
        el adSettings = this.Z1.v.get();
        zq1 s16 = tj1.a();
        Context context13 = f();
        collectors[14] = new l81(adSettings, s16, context13);
        zq1 s17 = tj1.a();
        collectors[15] = new n61(s17);
        zq1 s18 = tj1.a();
        collectors[16] = new a71(s18, this.Z1.S.get());
        zq1 s19 = tj1.a();
        collectors[17] = new n41(s19, this.Z1.I.get());
        rb remoteConfig = hw.a(this.Z1.b);
        ScheduledExecutorService scheduler = this.Z1.f.get();
        zzf overlayProvider = g();
        ApplicationInfo applicationInfo4 = h();
        yg1 clock8 = d50.a(this.a);
        collectors[18] = new w51(remoteConfig, scheduler, overlayProvider, applicationInfo4, clock8);
        zq1 s21 = tj1.a();
        ScheduledExecutorService scheduler2 = this.Z1.f.get();
        String str8 = cz.a();
        m01 signalSource = this.Z1.n.get();
        Context context14 = this.P.get();
        yg1 clock9 = d50.a(this.a);
        k01 signalStore = this.y0.get();
        collectors[19] = new c81(s21, scheduler2, str8, signalSource, context14, clock9, signalStore);
        Context context15 = f();
        ScheduledExecutorService scheduler3 = this.Z1.f.get();
        zq1 s25 = tj1.a();
        collectors[20] = new w41(context15, scheduler3, s25);
        zq1 s26 = tj1.a();
        Context context16 = f();
        collectors[21] = new w81(s26, context16);
        md1 behaviorAttributionTimedSignals = this.g_3;
        collectors[22] = new k51(behaviorAttributionTimedSignals);
        String str6 = this.p.get();
        collectors[23] = new w71(str6);
        zq1 s28 = tj1.a();
        lm0 localSettings = this.Z1.w.get();
        yg1 clock10 = d50.a(this.a);
        String str7 = cz.a();
        collectors[24] = new r51(s28, localSettings, clock10, str7);
        // Six leading objects plus the array give the full 31-element collector list, which e91
        // pairs with s4 as the bundle signals provider.
        wo1 collectorList = wo1.a(advertisingIdTimedSignals, appUpdateTimedSignals, autofillTimedSignals, beaconTimedSignals, samplingTimedSignals, hpkeTimedSignals, collectors);
        e91<Bundle> bundleSignalsProvider = new e91<>(s4, collectorList);
        // Argument order matches I0's r40.a: the signal runner, version info, application info,
        // app id, fragments, package info, the lazy S handle, content metadata, p and the bundle
        // signals.
        o40 requestSignals = new o40(signalRunner2, versionInfo2, applicationInfo, appId, fragments, packageInfo, lazyStrings, contentMetadata2, str, bundleSignalsProvider);
        zq1 s30 = tj1.a();
        // Single-entry to1 under the key "Network" holding p1, passed into ur0 along with a fresh
        // z70 from e.
        to1 networkSignals = to1.a("Network", this.p1);
        zq1 s31 = tj1.a();
        z70 globalMetadataSignals = e();
        // Thirteen arguments, ending with the shared Z0 value, combined into the returned p20<dz>.
        return f.u.z.a(javascriptTimedSignals, networkTimedSignals, clock3, signalRunner, adRequestMetadata, bannerTimedSignals, interstitialTimedSignals, requestConfigModule, appSetIdTimedSignals, requestSignals, s30, new ur0(networkSignals, s31, globalMetadataSignals), this.Z0.get());
    }

    @Override
    public final zd1 c() {
        return this.h.l;
    }

    @Override
    public final n50 d() {
        return this.P0.get();
    }

    /**
     * Builds a new z70 on each call from a six-entry wo1. Five entries go through b and one
     * through a, drawn from W, Q0, S0, T0, x and V0.
     */
    public final z70 e() {
        vo1 builder = wo1.d(6);
        builder.b(f.u.z.a(this.b, this.W.get()));
        builder.b(this.Q0.get());
        builder.b(this.S0.get());
        builder.b(this.T0.get());
        builder.a(f.u.z.a(this.x.get(), tj1.a()));
        builder.b(this.V0.get());
        wo1 listeners = builder.a();
        return new z70(listeners);
    }

    /**
     * Same conversion as provider k, ei1 applied to j, done inline; several Context arguments in b
     * come from here, others from P or the parent.
     */
    public final Context f() {
        return ei1.a(this.j.get());
    }

    /**
     * Same conversion as provider T, ci1 applied to j; b uses it for contentMetadata,
     * contentMetadata2 and the w51 collector.
     */
    public final zzf g() {
        return ci1.a(this.j.get());
    }

    /**
     * Same conversion as provider Q, gq0 applied to P; b calls it three times, reading P again
     * each time.
     */
    public final ApplicationInfo h() {
        return gq0.a(this.P.get());
    }
}
