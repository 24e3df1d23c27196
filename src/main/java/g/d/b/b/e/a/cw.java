/*
 * Builds a large graph of f62 providers in its constructor from its arguments and from fields of
 * the iv component, then serves the a, b and c calls and the two-argument a call from that graph.
 * The constructor assigns each provider field only from arguments or from fields already assigned
 * above it, so statement order is dependency order. Related providers are grouped through c62 set
 * builders and x52 map builders, whose size arguments match the number of entries added. b() calls
 * get() on many of these providers at call time and also builds a parallel set of objects
 * directly, so it relies on the constructor having completed. The helpers e, f, g and h derive
 * single values from the same providers for b().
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

import java.util.Map;
import java.util.Set;

/**
 * Dependency component that wires the providers used to load and render ads.
 */
public final class cw extends zk0 {

    /**
     * Kept so b() can read iv providers such as l2.f, l2.P, l2.S and l2.N at call time, not only
     * during construction.
     */
    public final iv l2;

    /**
     * Only its l field is read, by c(); the constructor also passes the same instance to ia0, da0,
     * ta0 and the other ioScope-based providers.
     */
    public final ca0 h;

    public final zh1 d;

    /**
     * Passed as-is to k51 inside b(); the constructor wraps the same instance into C0 so that D0
     * gets it through the provider graph.
     */
    public final md1 g_3;

    /**
     * Handed unchanged to the p20 built in b(); no provider field wraps it.
     */
    public final ug1 e;

    /**
     * Passed directly to q81 in b(), while the constructor wraps the same instance as r for l0 and
     * s, so both paths use one session factory object.
     */
    public final je1 f_4;

    /**
     * Read by e(), which pairs it with W's current value; the constructor hands the same instance
     * to x20, a30, y20 and z20.
     */
    public final w20 a_4;

    /**
     * Read on every call to a() and b() through d50.a(c), and b() also reads its c and d fields
     * for s71 and y71.
     */
    public final w40 c;

    public final vo0 b;

    public f62<String> i;

    /**
     * Shared by k, l and T in the constructor and by f() and g(), which apply ei1.a and ci1.a to
     * j's value, so the fields and helpers draw on the same source.
     */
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

    public f62<Set<lb0<p50>>> y;

    public f62<Set<lb0<p50>>> z_2;

    public f62<un0> A;

    public f62<un0> B;

    /**
     * Filled from a two-entry x52 map keyed by rk1.SIGNALS and rk1.RENDERER, then consumed by tn0
     * to build D.
     */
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
     * Holds 31 entries, all added via a; b() constructs the same 31 entries directly in the same
     * order inside its e91, so a change to one list needs the matching change to the other.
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
    /**
     * Set from y52.a(this) in the middle of the constructor, so e1, g1, j1 and p1 receive a
     * provider of this object before the fields assigned after it are set.
     */
    public f62<zk0> d1;
    public f62<bz0> e1;
    public f62<lz0<wk0, mh1, kw0>> f1_2;
    public f62<iy0> g1;
    public f62<lz0<wk0, mh1, hw0>> h1;
    public f62<mu0<wk0>> i1;
    public f62<jy0> j1;
    public f62<hz0> k1;
    public f62<mu0<wk0>> l1;
    public f62<d1> m1;
    public f62<s70> n1;
    public f62<hl0> o1;
    public f62<ry0> p1;
    public f62<w40.a> q1;
    public f62<ca0> r1;
    public f62<zx0> s1;
    /**
     * Keyed by the four renderer names added in the constructor; v10 wraps the map and b() reaches
     * it only through u1.get().
     */
    public f62<Map<String, mu0<wk0>>> t1;
    public f62<w10<wk0>> u1;
    public f62<lb0<y90>> v1;
    public f62<Set<lb0<y90>>> w1;
    public f62<q90> x1;
    public f62<jr0> y1;
    public f62<vp0> z1;
    public f62<zq0> A1;
    public f62<Set<lb0<g60>>> B1;
    public f62<Set<lb0<g60>>> C1;
    public f62<lb0<k50>> D1;
    public f62<Set<lb0<k50>>> E1;
    public f62<Set<lb0<k50>>> F1;
    public f62<db0> G1;
    public f62<lb0<k50>> H1;
    public f62<lb0<d60>> I1;
    public f62<lb0<d60>> J1;
    public f62<Set<lb0<d60>>> K1;
    public f62<Set<lb0<d60>>> L1;
    public f62<Set<lb0<t70>>> M1;
    public f62<lb0<am2>> N1;
    public f62<lb0<am2>> O1;
    public f62<Set<lb0<am2>>> P1;
    public f62<Set<lb0<am2>>> Q1;
    public f62<Set<lb0<tb0>>> R1;
    public f62<lb0<a70>> S1;
    public f62<lb0<a70>> T1;
    public f62<lb0<a70>> U1;
    public f62<Set<lb0<a70>>> V1;
    public f62<Set<lb0<a70>>> W1;
    public f62<Set<lb0<a70>>> X1;
    public f62<lb0<a70>> Y1;
    public f62<Set<lb0<AppEventListener>>> Z1;
    public f62<Set<lb0<AppEventListener>>> a2;
    public f62<Set<lb0<AppEventListener>>> b2;
    public f62<k90> c2;
    public f62<Set<lb0<zzp>>> d2;
    public f62<Set<lb0<VideoController.VideoLifecycleCallbacks>>> e2;
    public f62<Set<lb0<z50>>> f2;
    public f62<Set<lb0<AdMetadataListener>>> g2;
    public f62<Set<lb0<AdMetadataListener>>> h2;
    public f62<z60> i2;
    public f62<Set<lb0<jh2>>> j2;
    public f62<Set<lb0<e90>>> k2;

    /**
     * Stores the arguments b() and the helpers need, then creates every provider field in
     * dependency order. Moving an assignment above one it reads would pass a null field into the
     * new provider, because unassigned fields are still null.
     */
    public cw(iv appComponent,
              w20 eventHelper,
              rh1 listenerModule,
              f40 factory,
              vo0 delegateProvider,
              ca0 ioScope,
              w40 adConfig,
              zh1 taskRunner,
              ug1 contextHolder,
              je1 sessionFactory,
              md1 sdkSettings,
              lv componentHolder) {
        this.l2 = appComponent;
        this.a_4 = eventHelper;
        this.b = delegateProvider;
        this.c = adConfig;
        this.d = taskRunner;
        this.e = contextHolder;
        this.f_4 = sessionFactory;
        this.g_3 = sdkSettings;
        this.h = ioScope;
        // Must precede j, which reads i along with appComponent.L; k0 also reads i later.
        this.i = new x40(adConfig);
        // j is read by k, l and T just below and by f() and g(), so it has to be in place before
        // any of them.
        this.j = w52.a(new bi1(taskRunner,
                appComponent.L,
                i));
        this.k = new ei1(taskRunner,
                j);
        this.l = new di1(taskRunner, j);
        // m combines k and l, so both are assigned on the two lines above; n and Y read m later.
        this.m = w52.a(new wh1(k,
                l));
        this.n = new uh1(listenerModule, m);
        this.o = new kq0(k);
        this.p = w52.a(pq0.a);
        this.q =
                w52.a(pm0.a(appComponent.k, o, appComponent.l,
                        dl0.a, p));
        // Wraps the sessionFactory instance as a provider so r can sit alongside the other f62
        // inputs of s and l0.
        this.r = y52.b(sessionFactory);
        this.s = w52.a(new in0(q, r));
        this.t = w52.a(new rm0(s,
                (f62) sj1.a));
        this.u = w52.a(new fo0(appComponent.s, l));
        this.v = w52.a(new xn0(u,
                appComponent.s));
        this.w = w52.a(new zn0(v,
                (f62) sj1.a));
        this.x = w52.a(new hp0(appComponent.M,
                appComponent.y));
        this.y = new xo0(delegateProvider,
                x, (f62) sj1.a);
        this.z_2 = new ia0(ioScope);
        this.A = w52.a(xm0.a);
        this.B = w52.a(zm0.a);
        // The size argument 2 matches the two a calls below; the map built at the end becomes C,
        // which tn0 pairs with q.
        z52 mapBuilder = x52.a(2);
        mapBuilder.a(rk1.SIGNALS, A);
        mapBuilder.a(rk1.RENDERER, B);
        this.C = mapBuilder.a();
        this.D = new tn0(q,
                C);
        this.E = w52.a(new cn0((f62) sj1.a,
                D));
        // Size arguments 1 and 0 match the single a addition and no b additions; F is a raw
        // provider handed to oo0 for G.
        e62 setBuilder = c62.a(1, 0);
        setBuilder.a.add(do0.a);
        this.F = setBuilder.a();
        this.G = w52.a(new oo0(u,
                F, appComponent.h));
        this.H = w52.a(new bo0(G,
                (f62) sj1.a));
        this.I = new fp0(delegateProvider,
                x, (f62) sj1.a);
        this.J = w52.a(pt0.a);
        this.K = new rt0(J);
        this.L = w52.a(new gt0(K,
                (f62) sj1.a));
        // The first size argument counts the a additions (single lb0 providers H and L) and the
        // second counts the b additions (set-valued E and I); both are 2 here.
        setBuilder = c62.a(2, 2);
        setBuilder.b.add(E);
        setBuilder.a.add(H);
        setBuilder.b.add(I);
        setBuilder.a.add(L);
        this.M = setBuilder.a();
        // N wraps the set M, and O combines sj1.a, appComponent.f and N; O then feeds S, I0, f1_2,
        // h1, l1 and the p20 built in b().
        this.N = new cl1(M);
        this.O = w52.a(new zk1(sj1.a,
                appComponent.f, N));
        this.P = w52.a(new z40(adConfig, k));
        // Q derives from P, and R needs both, so P, Q, R must be assigned in this order.
        this.Q = new gq0(P);
        this.R = w52.a(new lq0(P,
                Q));
        this.S = w52.a(new eq0(O,
                P));
        this.T = new ci1(taskRunner, j);
        this.U = new d50(adConfig);
        this.V = w52.a(new b30(appComponent.h,
                l, U));
        this.W = w52.a(new c30(appComponent.h,
                V));
        this.X = new b50(adConfig,
                W);
        this.Y = u41.a(X,
                appComponent.p, W, m, U);
        this.Z = new c41(appComponent.P, U,
                k, appComponent.I);
        this.a0 = new u31(U);
        setBuilder = c62.a(1, 0);
        setBuilder.a.add(fl0.a);
        this.b0 = setBuilder.a();
        this.c0 = new l71(appComponent.N, k,
                b0);
        this.d0 = new k41(X,
                appComponent.N, appComponent.j);
        this.e0 = new l61(P,
                sj1.a);
        this.f0 = new d41(b0);
        this.g0 = new y40(adConfig);
        this.h0 = new u71(sj1.a, g0);
        this.i0 = new h61(k,
                sj1.a);
        this.j0 = new p71(Q,
                R);
        this.k0 = new a81(appComponent.k, i);
        this.l0 = new t81(r);
        this.m0 = new o41(sj1.a, U,
                appComponent.l);
        this.n0 = new d51(sj1.a, k);
        this.o0 = w52.a(new fq0(appComponent.z, k,
                sj1.a));
        this.p0 = new y31(o0, (f62) sj1.a);
        this.q0 = new r81(sj1.a, k,
                appComponent.l);
        this.r0 = new n91(sj1.a, k);
        this.s0 = new y61(sj1.a);
        this.t0 = new n81(appComponent.v, sj1.a, k);
        this.u0 = new p61(sj1.a);
        this.v0 = new c71(sj1.a,
                appComponent.S);
        this.w0 = new t41((f62) sj1.a, appComponent.I);
        this.x0 = a61.a(appComponent.K, appComponent.f, T,
                Q, U);
        this.y0 = w52.a(new o01(appComponent.j));
        this.z0 = j81.a(sj1.a,
                appComponent.f,
                fl0.a,
                appComponent.n,
                P,
                U,
                y0);
        this.A0 = new z41(k, appComponent.f,
                (f62) sj1.a);
        this.B0 = new z81(sj1.a, k);
        // Wraps the sdkSettings instance so D0 can take it as a provider, the counterpart of
        // k51(g_3) in b().
        this.C0 = y52.b(sdkSettings);
        this.D0 = new m51(C0);
        this.E0 = new z71(p);
        this.F0 = new t51(sj1.a, appComponent.w,
                U, fl0.a);
        // Size 31 with 0 matches the 31 a additions below; the entries mix this component's fields
        // with appComponent.P and appComponent.R, which b() also reads in the same positions.
        setBuilder = c62.a(31, 0);
        setBuilder.a.add(Y);
        setBuilder.a.add(Z);
        setBuilder.a.add(a0);
        setBuilder.a.add(c0);
        setBuilder.a.add(d0);
        setBuilder.a.add(e0);
        setBuilder.a.add(f0);
        setBuilder.a.add(h0);
        setBuilder.a.add(i0);
        setBuilder.a.add(j0);
        setBuilder.a.add(k0);
        setBuilder.a.add(l0);
        setBuilder.a.add(m0);
        setBuilder.a.add(n0);
        setBuilder.a.add(p0);
        setBuilder.a.add(q0);
        setBuilder.a.add(appComponent.P);
        setBuilder.a.add(r0);
        setBuilder.a.add(appComponent.R);
        setBuilder.a.add(s0);
        setBuilder.a.add(t0);
        setBuilder.a.add(u0);
        setBuilder.a.add(v0);
        setBuilder.a.add(w0);
        setBuilder.a.add(x0);
        setBuilder.a.add(z0);
        setBuilder.a.add(A0);
        setBuilder.a.add(B0);
        setBuilder.a.add(D0);
        setBuilder.a.add(E0);
        setBuilder.a.add(F0);
        this.G0 = setBuilder.a();
        // H0 wraps G0 and is the last of the ten arguments passed to r40.a for I0, so G0 has to be
        // complete first.
        this.H0 =
                new f91<>((f62) sj1.a, G0);
        // The ten arguments line up with those b() passes to o40: h() for Q, kq0.a(f()) for o,
        // jq0.a() for iq0.a, and g() for T.
        this.I0 =
                r40.a(O,
                        appComponent.l,
                        Q,
                        o,
                        iq0.a,
                        R,
                        S,
                        T,
                        p,
                        H0);
        this.J0 = new it0(k);
        this.K0 = new mt0(J0,
                appComponent.g_3);
        // L0 combines k, I0, J and K0; M0 wraps it, and both N0 and Y1 read M0, so this chain
        // feeds two listener sets.
        this.L0 =
                new vt0(k, I0,
                        J, K0);
        this.M0 = w52.a(new ot0(L0));
        this.N0 =
                w52.a(new et0(M0, (f62) sj1.a));
        // Four single providers (n, t, w, N0) go through a and two set providers (y, z_2) through
        // b, matching the arguments 4 and 2; P0 wraps the result with ioScope.
        setBuilder = c62.a(4, 2);
        setBuilder.a.add(n);
        setBuilder.a.add(t);
        setBuilder.a.add(w);
        setBuilder.b.add(y);
        setBuilder.b.add(z_2);
        setBuilder.a.add(N0);
        this.O0 = setBuilder.a();
        this.P0 =
                w52.a(new da0(ioScope, O0));
        this.Q0 = w52.a(new vm0(s,
                (f62) sj1.a));
        this.R0 =
                w52.a(c40.a(k,
                        U,
                        appComponent.l,
                        T,
                        appComponent.u));
        this.S0 =
                w52.a(new e40(factory, R0));
        this.T0 =
                w52.a(new ao0(v, (f62) sj1.a));
        this.U0 = new vr0(k,
                appComponent.v);
        this.V0 =
                w52.a(new hq0(U0, (f62) sj1.a));
        // W0 depends only on appComponent fields; b() passes w52.b(W0) to both the vp0 and the bs0
        // it builds.
        this.W0 =
                at0.a(appComponent.k, appComponent.d,
                        gv.a, appComponent.T,
                        appComponent.U, appComponent.V);
        this.X0 = w52.a(new ix(T));
        this.Y0 =
                new cy0(appComponent.W, appComponent.i, appComponent.D);
        this.Z0 = w52.a(vu0.a);
        // a1 combines ioScope, appComponent.h, Y0 and Z0; c1 reads a1, and b() reads both a1 and
        // Z0 through get().
        this.a1 =
                w52.a(new xa0(ioScope, appComponent.h,
                        Y0, Z0));
        this.b1 = new a50(adConfig);
        this.c1 = w52.a(hl1.a(a1,
                appComponent.l,
                X,
                appComponent.p,
                P,
                b1,
                appComponent.h,
                appComponent.z));
        // provider handing out this component itself
        this.d1 = y52.a(this);
        // e1 receives d1, a provider of this component, while construction is still under way; its
        // fields are assigned only up to this point.
        this.e1 = new ez0(P, appComponent.d, d1);
        // f1_2 and h1 are both qz0 instances over O and appComponent.N; they differ in the third
        // argument (appComponent.m versus appComponent.X) and the last (e1 versus g1), and i1
        // joins them with U.
        this.f1_2 =
                new qz0<>(O, (f62) appComponent.N, (f62) appComponent.m, e1);
        this.g1 = new ky0(P,
                appComponent.d, d1);
        this.h1 = new qz0<>(O,
                (f62) appComponent.N, (f62) appComponent.X, g1);
        this.i1 =
                new cl0(f1_2, h1, U);
        this.j1 =
                new ny0(P, d1);
        this.k1 = new gz0(y0);
        // l1 takes j1 and k1, which reach y0 and this component through d1.
        this.l1 = new il0(O, appComponent.N,
                j1, k1);
        this.m1 = w52.a(f1.a);
        this.n1 = new n40(appComponent.c0);
        this.o1 = w52.a(wl0.a(uw.a, P,
                appComponent.z, m1, appComponent.l,
                appComponent.A, q, n1, mc0.a));
        this.p1 =
                new yy0(P,
                        appComponent.l,
                        U,
                        appComponent.d,
                        d1,
                        o1);
        this.q1 = new c50(adConfig);
        this.r1 = new ta0(ioScope);
        this.s1 =
                new yx0(appComponent.y, q1, r1);
        // Four string keys map to i1, l1, p1 and s1; the size argument 4 matches the four a calls.
        mapBuilder = x52.a(4);
        mapBuilder.a("ThirdPartyRenderer", i1);
        mapBuilder.a("RtbRendererRewarded", l1);
        mapBuilder.a("FirstPartyRenderer", p1);
        mapBuilder.a("RecursiveRenderer", s1);
        this.t1 = mapBuilder.a();
        this.u1 = w52.a(new v10<>(t1));
        this.v1 = w52.a(new tm0(s,
                (f62) sj1.a));
        setBuilder = c62.a(1, 0);
        setBuilder.a.add(v1);
        this.w1 = setBuilder.a();
        this.x1 =
                w52.a(new v90(w1));
        this.y1 = new nq0(P);
        // z1 is built from wj1.a and sj1.a, whereas b() builds its own vp0 from xj1.a() and
        // tj1.a() rather than reading z1.
        this.z1 =
                new zp0(wj1.a, sj1.a,
                        y1, W0);
        // A1 takes z1 and J; b() wraps A1 under the key "Network" for ur0.
        this.A1 =
                cr0.a(U,
                        z1,
                        sj1.a,
                        appComponent.f,
                        J);
        this.B1 =
                new ap0(delegateProvider,
                        x,
                        (f62) sj1.a);
        this.C1 =
                new fa0(ioScope);
        this.D1 = new x20(eventHelper, W);
        this.E1 =
                new yo0(delegateProvider,
                        x,
                        (f62) sj1.a);
        this.F1 =
                new na0(ioScope);
        this.G1 =
                w52.a(fb0.a);
        this.H1 =
                new bl0(G1);
        this.I1 = new a30(eventHelper, W);
        this.J1 =
                w52.a(new um0(s,
                        (f62) sj1.a));
        this.K1 =
                new cp0(delegateProvider,
                        x,
                        (f62) sj1.a);
        this.L1 =
                new ka0(ioScope);
        this.M1 =
                new ra0(ioScope);
        this.N1 = new y20(eventHelper, W);
        this.O1 =
                w52.a(new sm0(s,
                        (f62) sj1.a));
        this.P1 =
                new dp0(delegateProvider,
                        x,
                        (f62) sj1.a);
        this.Q1 =
                new ja0(ioScope);
        this.R1 =
                new va0(ioScope);
        this.S1 =
                w52.a(new z20(eventHelper, W));
        this.T1 =
                w52.a(new wm0(s,
                        (f62) sj1.a));
        this.U1 =
                w52.a(new co0(v,
                        (f62) sj1.a));
        this.V1 =
                new zo0(delegateProvider,
                        x,
                        (f62) sj1.a);
        this.W1 =
                new ma0(ioScope);
        this.X1 =
                new ea0(ioScope);
        this.Y1 =
                w52.a(new dt0(M0, (f62) sj1.a));
        this.Z1 =
                new bp0(delegateProvider,
                        x,
                        (f62) sj1.a);
        this.a2 = new qa0(ioScope);
        // Size 0 with 2 matches two b additions and no a additions; b2 feeds n90 to form c2.
        setBuilder = c62.a(0, 2);
        setBuilder.b.add(Z1);
        setBuilder.b.add(a2);
        this.b2 = setBuilder.a();
        this.c2 =
                w52.a(new n90(b2));
        this.d2 =
                new ha0(ioScope);
        this.e2 =
                new wa0(ioScope);
        this.f2 =
                new la0(ioScope);
        this.g2 =
                new pa0(ioScope);
        // A single b addition, matching c62.a(0, 1); h2 becomes the input of b70 for i2.
        setBuilder = c62.a(0, 1);
        setBuilder.b.add(g2);
        this.h2 = setBuilder.a();
        this.i2 =
                w52.a(new b70(h2));
        this.j2 =
                new sa0(ioScope);
        this.k2 =
                new ga0(ioScope);
    }

    /**
     * Builds a fresh yg1 through d50.a(c) on each call; U wraps the same adConfig source via new
     * d50(adConfig), and b() calls d50.a(c) again wherever it needs one.
     */
    @Override
    public final yg1 a() {
        return d50.a(c);
    }


    /**
     * Calls get() on provider fields at call time, so it works only after the constructor has
     * assigned them all.
     */
    @Override
    public final p20<wk0> b() {
        // The first nested f.u.z.a call combines e(), a yg1, a new vp0, l2.f and J; a second one
        // combines O, a1, P0, c1, l2.C, u1 and Z0. The o40 argument mirrors I0, and its e91 list
        // repeats G0's 31 entries in order, six as direct wo1.a arguments and 25 in the b91 array.
        // The hx argument maps four string keys to handler objects built from P, l2.S, X0 and g().
        return f.u.z.a(
                f.u.z.a(e(), d50.a(c),
                        new vp0(xj1.a(), tj1.a(), nq0.a(P.get()), w52.b(W0)),
                        tj1.a(), l2.f.get(), J.get()),
                new fr0(f(), yu.a(l2.c),
                        d50.a(c),
                        tj1.a()),
                d50.a(c),
                O.get(),
                new hx(to1.a(
                        "setCookie", new nx(P.get()),
                        "setRenderInBrowser", new kx(l2.S.get()),
                        "contentUrlOptedOutSetting", X0.get(),
                        "contentVerticalOptedOutSetting", new lx(g()))),
                f.u.z.a(O.get(),
                        a1.get(),
                        P0.get(),
                        c1.get(),
                        l2.C.get(),
                        u1.get(),
                        tj1.a(),
                        l2.f.get(),
                        Z0.get()),
                x1.get(),
                e,
                new bs0(tj1.a(), new or0(qu.a(l2.c)),
                        w52.b(W0)),
                new o40(O.get(), yu.a(l2.c),
                        h(),
                        kq0.a(f()),
                        jq0.a(),
                        R.get(),
                        w52.b(S),
                        g(),
                        p.get(),
                        new e91(tj1.a(),
                                wo1.a(new s41(b50.a(W.get()),
                                                l2.p.get(),
                                                W.get(),
                                                m.get(),
                                                d50.a(c)),
                                        new a41(
                                                l2.P.get(),
                                                d50.a(c), f(),
                                                l2.I.get()),
                                        new r31(
                                                d50.a(c)),
                                        new j71(
                                                l2.N.get(),
                                                f(),
                                                new hp1<>(gl0.a())),
                                        new i41(
                                                b50.a(W.get()),
                                                l2.N.get(),
                                                l2.j.get()),
                                        new j61(
                                                P.get(),
                                                tj1.a()),
                                        new b91[]{
                                                new b41(
                                                        new hp1<>(gl0.a())),
                                                new s71(tj1.a(),
                                                        c.c),
                                                new d61(
                                                        f(),
                                                        tj1.a()),
                                                new q71(
                                                        h(),
                                                        R.get()),
                                                new y71(
                                                        qu.a(l2.c),
                                                        c.d),
                                                new q81(
                                                        f_4),
                                                new m41(
                                                        tj1.a(),
                                                        d50.a(c),
                                                        yu.a(l2.c)),
                                                new b51(
                                                        tj1.a(),
                                                        f()),
                                                new t31(
                                                        o0.get(),
                                                        tj1.a()),
                                                new p81(
                                                        tj1.a(),
                                                        f(),
                                                        yu.a(l2.c)),
                                                l2.P.get(),
                                                new l91(
                                                        tj1.a(),
                                                        f()),
                                                l2.R.get(),
                                                new w61(
                                                        tj1.a()),
                                                new l81(
                                                        l2.v.get(),
                                                        tj1.a(),
                                                        f()),
                                                new n61(
                                                        tj1.a()),
                                                new a71(
                                                        tj1.a(),
                                                        l2.S.get()),
                                                new n41(
                                                        tj1.a(),
                                                        l2.I.get()),
                                                new w51(
                                                        hw.a(l2.b),
                                                        l2.f.get(),
                                                        g(),
                                                        h(),
                                                        d50.a(c)),
                                                new c81(
                                                        tj1.a(),
                                                        l2.f.get(),
                                                        gl0.a(),
                                                        l2.n.get(),
                                                        P.get(),
                                                        d50.a(c),
                                                        y0.get()),
                                                new w41(
                                                        f(),
                                                        l2.f.get(),
                                                        tj1.a()),
                                                new w81(
                                                        tj1.a(),
                                                        f()),
                                                new k51(g_3),
                                                new w71(p.get()),
                                                new r51(tj1.a(),
                                                        l2.w.get(),
                                                        d50.a(c),
                                                        gl0.a())
                                        }))),
                tj1.a(),
                new ur0(to1.a("Network", A1),
                        tj1.a(),
                        e()),
                Z0.get());
    }

    /**
     * Reads h.l at call time instead of caching it, so it returns whatever that field holds when
     * called.
     */
    @Override
    public final zd1 c() {
        return h.l;
    }

    /**
     * Collects six entries, five added via b and the x-based one via a, and wraps the list in a
     * new z70 on each call.
     */
    public final z70 e() {
        // The capacity 6 matches the six additions below.
        vo1 builder = wo1.d(6);
        builder.b(f.u.z.a(a_4, W.get()));
        builder.b(Q0.get());
        builder.b(S0.get());
        builder.b(T0.get());
        builder.a(f.u.z.a(x.get(), tj1.a()));
        builder.b(V0.get());
        wo1 ls = builder.a();
        return new z70(ls);
    }

    /**
     * Applies ei1.a, the class k is built from, to j's current value, giving b() a Context without
     * reading k.
     */
    public final Context f() {
        return ei1.a(j.get());
    }

    /**
     * Applies ci1.a, the class T is built from, to j's value, so b() and o40 get a zzf from the
     * same source as T.
     */
    public final zzf g() {
        return ci1.a(j.get());
    }

    /**
     * Applies gq0.a, the class Q is built from, to P's value, standing in for Q inside b().
     */
    public final ApplicationInfo h() {
        return gq0.a(P.get());
    }


    /**
     * Checks sessionInfo first, then sessionListener; each throw null raises a
     * NullPointerException. Only when both are non-null does it build a new ew holding this
     * component and both arguments, with null as the fourth argument.
     */
    @Override
    public final yk0 a(i20 sessionInfo, xk0 sessionListener) {
        if (sessionInfo == null) {
            throw null;
        }
        if (sessionListener == null) {
            throw null;
        }
        return new ew(this, sessionInfo, sessionListener, null);
    }

}
