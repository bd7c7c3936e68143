/*
 * Holds three untyped slots whose meaning depends on which constructor ran, and each method casts
 * the slots back to the types it expects. So a method only works on an instance built with the
 * matching constructor. With a String name, an optional return Class and a parameter Class array,
 * it finds a public method by reflection and calls it, unwrapping failures. With a task runner and
 * frame decoder it acts as a FrameReader: requests, feeding and closing become tasks on the
 * runner, while decoder options are set directly. Other forms build a rounded outline from a
 * view's size, or record values by key while counting down to a callback.
 */
package app.util;

import android.graphics.Path;
import android.graphics.RectF;

import androidx.appcompat.app.j_2;
import androidx.lifecycle.d0_2;
import androidx.viewpager2.widget.r_2;

import app.component.SwitchDelegate;

import checks.Assertions;

import com.bumptech.glide.manager.v_2;

import com.velvovik.internal.impl.f_2;

import compute.Computation;

import descriptors.ClassifierInfo;

import di.DiContainer;

import guards.Guards;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import logging.LogSink;

import owners.ListHolder;

import params.ParameterHolder;

import ranges.IntSpan;

import rpc.AttributeMap;
import rpc.RpcCodec;
import rpc.RpcStatus;

import rpclisten.FrameListener;

import rpcstream.BufferCloser;
import rpcstream.DeferredTask;
import rpcstream.FeedAction;
import rpcstream.FrameDecoder;
import rpcstream.FrameReader;
import rpcstream.HandoffListener;
import rpcstream.ListenerWrapper;
import rpcstream.ReadBuffer;
import rpcstream.StreamTask;
import rpcstream.TaskRunner;

import scopes.ScopeRef;

import storage.StorageProvider;

import views.RoundedCorners;

public final class ReflectiveMethodInvoker implements FrameReader {
    // The three slots hold different things depending on the constructor used.
    public Object name;
    public Object returnType;
    public Object paramTypes;
    /**
     * Needs name to hold a TaskRunner. The count i is wrapped in a task and run later on that
     * runner, not on the calling thread.
     */
    @Override // rpcstream.FrameReader
    public void request(int i) {
        ((TaskRunner) this.name).execute(new v_2(this, new r_2(this, i, 3), 0));
    }

    /**
     * Writes straight to the FrameDecoder in paramTypes on the calling thread, unlike request,
     * close and feed.
     */
    @Override // rpcstream.FrameReader
    public void setMaxFrameSize(int i) {
        ((FrameDecoder) this.paramTypes).maxFrameSize = i;
    }

    /**
     * The first argument is the wanted return type, not the declaring class. A null cls accepts
     * any return type.
     */
    public ReflectiveMethodInvoker(Class cls, String name, Class... clsArr) {
        this.returnType = cls;
        this.name = name;
        this.paramTypes = clsArr;
    }

    public ReflectiveMethodInvoker(IntSpan argumentRange, Method[] methods, Method method) {
        Assertions.checkNotNullParameter(argumentRange, "argumentRange");
        this.name = argumentRange;
        this.returnType = methods;
        this.paramTypes = method;
    }

    /**
     * Lets a caller supply a TaskRunner in name and a FrameDecoder in paramTypes, which the
     * FrameReader methods cast to.
     */
    public ReflectiveMethodInvoker(Object obj, Object obj2, Object obj3) {
        this.name = obj;
        this.returnType = obj2;
        this.paramTypes = obj3;
    }

    /**
     * Modifier bit 1 is PUBLIC. A null class, which the superclass walk reaches above Object, ends
     * the search with null.
     */
    public static Method findMethod(Class<?> c, String str, Class<?>[] clsArr) {
        Method method;
        if (c == null) {
            return null;
        }
        try {
            if ((c.getModifiers() & 1) != 0 && (method = c.getMethod(str, clsArr)) != null) {
                if ((method.getModifiers() & 1) != 0) {
                    return method;
                }
                return null;
            }
            // Runs when c is not public. A package-private Impl extending public Base thus gets
            // Base's method, which can still be invoked on an Impl.
            return findMethod(c.getSuperclass(), str, clsArr);
        } catch (NoSuchMethodException unused) {
            return null;
        }
    }

    /**
     * The decoder's listener is replaced with a HandoffListener built from the wrapped listener
     * and appListener. Note that name then holds the wrapper.
     */
    public ReflectiveMethodInvoker(FrameListener listener, FrameListener appListener, FrameDecoder decoder) {
        ListenerWrapper wrapper = new ListenerWrapper(listener);
        this.name = wrapper;
        HandoffListener handoff = new HandoffListener(wrapper, appListener);
        this.returnType = handoff;
        decoder.listener = handoff;
        this.paramTypes = decoder;
    }

    /**
     * Gives null when name is null, when no public method matches, or when the return type is not
     * assignable to returnType. For example, returnType CharSequence accepts a method returning
     * String but rejects one returning Integer.
     */
    public Method resolveMethod(Class<?> cls) {
        String methodName = (String) this.name;
        if (methodName != null) {
            Method findMethod = findMethod(cls, methodName, (Class[]) this.paramTypes);
            if (findMethod == null) {
                return findMethod;
            }
            Class cls2 = (Class) this.returnType;
            if (cls2 == null || cls2.isAssignableFrom(findMethod.getReturnType())) {
                return findMethod;
            }
        }
        return null;
    }

    /**
     * Does nothing when no method resolves, and swallows IllegalAccessException. Only exceptions
     * thrown by the invoked method escape: a RuntimeException as is, anything else inside an
     * AssertionError.
     */
    public void invokeVoidQuietly(Object obj, Object... objArr) {
        try {
            Method resolveMethod = resolveMethod(obj.getClass());
            if (resolveMethod != null) {
                try {
                    resolveMethod.invoke(obj, objArr);
                } catch (IllegalAccessException unused) {
                }
            }
        } catch (InvocationTargetException e2) {
            Throwable targetException = e2.getTargetException();
            if (targetException instanceof RuntimeException) {
                throw ((RuntimeException) targetException);
            }
            AssertionError assertionError = new AssertionError("Unexpected exception");
            assertionError.initCause(targetException);
            throw assertionError;
        }
    }

    /**
     * A missing method or an access failure becomes an AssertionError, and an
     * InvocationTargetException leaves still wrapped.
     */
    public Object invokeMethod(Object obj, Object... objArr) {
        Method resolveMethod = resolveMethod(obj.getClass());
        if (resolveMethod == null) {
            String name = (String) this.name;
            throw new AssertionError("Method " + name + " not supported for object " + obj);
        }
        try {
            return resolveMethod.invoke(obj, objArr);
        } catch (IllegalAccessException e2) {
            AssertionError assertionError = new AssertionError("Unexpectedly could not call: " + resolveMethod);
            assertionError.initCause(e2);
            throw assertionError;
        } catch (InvocationTargetException e2) {
            // Passed on undeclared so that callers can unwrap the target exception.
            throw rethrowUnchecked(e2);
        }
    }

    /**
     * Turns a wrapped failure into its target: a RuntimeException is thrown as is, while an
     * IOException target becomes an AssertionError with that IOException as its cause.
     */
    public Object invokeUnwrapped(Object obj, Object... objArr) {
        try {
            // Lets the catch below compile; invokeMethod passes this exception on undeclared.
            if (false) {
                throw (InvocationTargetException) null;
            }
            return invokeMethod(obj, objArr);
        } catch (InvocationTargetException e2) {
            Throwable targetException = e2.getTargetException();
            if (targetException instanceof RuntimeException) {
                throw ((RuntimeException) targetException);
            }
            AssertionError assertionError = new AssertionError("Unexpected exception");
            assertionError.initCause(targetException);
            throw assertionError;
        }
    }

    public ReflectiveMethodInvoker(LogSink logger, ScopeRef scope, ParameterHolder parameters) {
        Assertions.checkNotNullParameter(logger, "logger");
        Assertions.checkNotNullParameter(scope, "scope");
        this.name = logger;
        this.returnType = scope;
        this.paramTypes = parameters;
    }

    public ReflectiveMethodInvoker(ClassifierInfo classifierDescriptor, List list, ReflectiveMethodInvoker reflectiveMethodInvoker) {
        Assertions.checkNotNullParameter(classifierDescriptor, "classifierDescriptor");
        Assertions.checkNotNullParameter(list, "arguments");
        this.name = classifierDescriptor;
        this.returnType = list;
        this.paramTypes = reflectiveMethodInvoker;
    }

    public ReflectiveMethodInvoker(StorageProvider storage, Computation computation) {
        this.name = storage;
        this.returnType = computation;
        this.paramTypes = new ConcurrentHashMap();
    }

    /**
     * The decoder's closed flag is set at once on the calling thread, so it is already true when
     * the queued StreamTask runs.
     */
    @Override // rpcstream.FrameReader
    public void close() {
        ((FrameDecoder) this.paramTypes).closed = true;
        ((TaskRunner) this.name).execute(new v_2(this, new StreamTask(this, 1), 0));
    }

    @Override // rpcstream.FrameReader
    public void setCodec(RpcCodec codec) {
        ((FrameDecoder) this.paramTypes).setCodec(codec);
    }

    /**
     * Queues a StreamTask with 0 where close uses 1, and leaves the decoder's closed flag unset.
     */
    @Override // rpcstream.FrameReader
    public void closeWhenComplete() {
        ((TaskRunner) this.name).execute(new v_2(this, new StreamTask(this, 0), 0));
    }

    /**
     * Only returnType gets a concurrent map. The HashMap in paramTypes needs outside locking if
     * several threads use it.
     */
    public ReflectiveMethodInvoker(DiContainer _koin) {
        Assertions.checkNotNullParameter(_koin, "_koin");
        this.name = _koin;
        this.returnType = new ConcurrentHashMap();
        this.paramTypes = new HashMap();
    }

    /**
     * The buffer goes both to the FeedAction and to the BufferCloser handed to DeferredTask with
     * it.
     */
    @Override // rpcstream.FrameReader
    public void feed(ReadBuffer buffer) {
        ((TaskRunner) this.name).execute(new DeferredTask(this, new FeedAction(1, this, buffer), new BufferCloser(buffer)));
    }

    public ReflectiveMethodInvoker(ListHolder owner) {
        Assertions.checkNotNullParameter(owner, "this$0");
        this.paramTypes = owner;
        this.name = new ArrayList();
        this.returnType = new ArrayList();
    }

    /**
     * The Path and RectF are created once here and reused by every buildRoundedPath call.
     */
    public ReflectiveMethodInvoker(RoundedCorners corners) {
        Assertions.checkNotNullParameter(corners, "this$0");
        this.paramTypes = corners;
        this.name = new Path();
        this.returnType = new RectF();
    }

    /**
     * Only 2, 7 and 8 fill a slot. Any other value leaves all three null.
     */
    public ReflectiveMethodInvoker(int i) {
        switch (i) {
            case 2:
                this.paramTypes = new SwitchDelegate(0);
                return;
            case 7:
                this.returnType = AttributeMap.DEFAULT;
                return;
            case 8:
                this.name = Collections.emptyList();
                this.returnType = AttributeMap.DEFAULT;
                return;
            default:
                return;
        }
    }

    /**
     * Fits the rectangle to the view's current size, so a 200 by 100 view gives (0,0,200,100). The
     * reused path is then reset and one clockwise rounded rectangle added. Path.addRoundRect reads
     * eight radii, an x and y pair per corner.
     */
    public void buildRoundedPath(float[] radii) throws CloneNotSupportedException {
        Assertions.checkNotNullParameter(radii, "radii");
        ((RectF) this.returnType).set(0.0f, 0.0f, ((RoundedCorners) this.paramTypes).view.getWidth(), ((RoundedCorners) this.paramTypes).view.getHeight());
        ((Path) this.name).reset();
        Path path = (Path) this.name;
        RectF rect = (RectF) this.returnType;
        path.addRoundRect(rect, (float[]) radii.clone(), Path.Direction.CW);
        ((Path) this.name).close();
    }

    /**
     * Puts imageUrl under flavor in map d of paramTypes, and placeholder under flavor in map a of
     * returnType when that is set, then counts down once.
     */
    public void recordAndRelease(String flavor, String imageUrl, Object placeholder) {
        ((Map) ((f_2) this.paramTypes).d).put(flavor, imageUrl);
        d0_2 d0_2Var = (d0_2) this.returnType;
        if (d0_2Var != null) {
            d0_2Var.a.put(flavor, placeholder);
        }
        j_2 counter = (j_2) this.name;
        // The decrement runs under the counter's lock, and e runs on every call that leaves d at
        // zero or below. With d at 2, the second call runs it.
        synchronized (counter) {
            int i = counter.d;
            counter.d = i - 1;
            if (i - 1 <= 0 && counter.e != null) {
                ((Runnable) counter.e).run();
            }
        }
    }

    /**
     * Shares the countdown with recordAndRelease. With d starting at 3, e fires after any mix of
     * three calls to the two methods.
     */
    public void onLoadFinished(String imageUrl) {
        ((f_2) this.paramTypes).c = imageUrl;
        j_2 counter = (j_2) this.name;
        synchronized (counter) {
            int i = counter.d;
            counter.d = i - 1;
            if (i - 1 <= 0 && counter.e != null) {
                ((Runnable) counter.e).run();
            }
        }
    }

    /**
     * Here paramTypes stays null; status must be non-null, and obj may be anything.
     */
    public ReflectiveMethodInvoker(RpcStatus status, Object obj) {
        Guards.checkNotNull(status, "status");
        this.name = status;
        this.returnType = obj;
        this.paramTypes = null;
    }

    /**
     * T is inferred as RuntimeException at the call site, so a checked exception passes through
     * undeclared. The return type only lets callers write throw in front of the call.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
