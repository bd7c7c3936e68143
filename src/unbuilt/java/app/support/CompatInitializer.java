/*
 * Gathers many small implementations of unrelated interfaces in one class: emoji-aware deletion
 * around a cursor, lifecycle event dispatch, declaration equivalence checks, a factory for a
 * file-backed store, fixed media and DRM answers, registration of report encoders, and
 * first-strong text direction detection. The class declares no instance fields, so every instance
 * behaves the same. Most interface methods do nothing, return their input or return a fixed value.
 * The logic-bearing helpers stand alone except the equivalence methods, which recurse through each
 * other on container declarations: areEquivalentTypes calls areEquivalentCallables, which calls
 * areEquivalentDescriptors, which calls areEquivalentTypes again. createDataStore installs a new
 * instance as the corruption handler, and its onCorruption rethrows the exception.
 */
package app.support;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.KeyListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.emoji2.text.EmojiSpan;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ReportFragment;
import androidx.lifecycle.n0_2;

import com.google.firebase.encoders.config.Configurator;
import com.google.firebase.encoders.config.EncoderConfig;

import java.security.MessageDigest;
import java.util.Collection;
import java.util.List;

import org.json.JSONObject;

import app.bitmaps.BitmapSource;
import app.card.CardContainer;
import app.card.RoundedBackground;
import app.card.ShadowMetrics;
import app.checks.Assertions;
import app.collections.EmptyList;
import app.collections.IterableUtils;
import app.coroutines.Scope;
import app.creation.ElementFactory;
import app.decode.SampleBuffer;
import app.descriptors.CallableDeclaration;
import app.descriptors.ClassDeclaration;
import app.descriptors.Declaration;
import app.descriptors.ExpectableMember;
import app.descriptors.MemberKind;
import app.descriptors.OverridableMember;
import app.descriptors.PackageDeclaration;
import app.descriptors.SourceRef;
import app.descriptors.TypeParameterDeclaration;
import app.descriptors.TypedDeclaration;
import app.drm.ActiveDrmSession;
import app.drm.DrmEventSink;
import app.drm.DrmFailure;
import app.drm.DrmReservation;
import app.drm.DrmSessionProvider;
import app.drm.DrmUnsupported;
import app.drm.FailedDrmSession;
import app.elements.ParsedElement;
import app.encoding.ClientReportEncoder;
import app.encoding.DroppedEventEncoder;
import app.encoding.OverallReportEncoder;
import app.encoding.ReportWindowEncoder;
import app.encoding.RootMessage;
import app.encoding.RootMessageEncoder;
import app.encoding.SourceReportEncoder;
import app.encoding.StorageReportEncoder;
import app.extract.ExtractorSource;
import app.extract.SeekIndex;
import app.extract.UnseekableIndex;
import app.factories.IndexedFactory;
import app.filters.DeclarationFilter;
import app.filters.FilterOption;
import app.functions.TwoArgFunction;
import app.functions.ZeroArgFunction;
import app.graph.NeighborSource;
import app.handlers.EventHandler;
import app.hooks.Hook;
import app.impl.PackageDeclarationImpl;
import app.javaapi.JavaElement;
import app.javareflect.ReflectedJavaElement;
import app.keys.KeyUpdater;
import app.media.MediaFormat;
import app.media.ScopeFactory;
import app.menu.MenuCallback;
import app.menu.MenuModel;
import app.metadata.MetadataHolder;
import app.overrides.OverrideStrategy;
import app.parsing.ElementParser;
import app.persist.CorruptedDataException;
import app.persist.CorruptionCallback;
import app.persist.FileStore;
import app.persist.MigrationStep;
import app.persist.ValueSerializer;
import app.playback.PlayerHandle;
import app.providers.EmptyValue;
import app.providers.ProvidedValue;
import app.providers.ProviderRequest;
import app.providers.ValueProvider;
import app.registry.Registrable;
import app.reports.ClientReport;
import app.reports.DroppedEvent;
import app.reports.OverallReport;
import app.reports.ReportWindow;
import app.reports.SourceReport;
import app.reports.StorageReport;
import app.resolve.CallableMatchers;
import app.resolve.DeclarationUtils;
import app.resolve.OverrideChecker;
import app.runtime.JobFactory;
import app.runtime.PropertyRef;
import app.seek.StreamSeeker;
import app.services.ServiceComponent;
import app.source.SampleInput;
import app.sources.JavaElementSource;
import app.symbols.ClassSymbol;
import app.symbols.FunctionSymbol;
import app.tasks.TaskListener;
import app.text.DirectionAlgorithm;
import app.text.DirectionHeuristic;
import app.text.DirectionHeuristics;
import app.threading.ThreadContexts;

public class CompatInitializer implements BitmapSource, MenuCallback, KeyUpdater, ServiceComponent, DirectionAlgorithm, DrmSessionProvider, StreamSeeker, EventHandler, Registrable, Hook, DeclarationFilter, FilterOption, TaskListener, ElementParser, ElementFactory, CorruptionCallback, ValueProvider, NeighborSource, SampleInput, OverrideStrategy, Configurator {
    /**
     * These shared static instances are interchangeable in behaviour and differ only by identity,
     * so code that compares them by reference can tell them apart.
     */
    public static final CompatInitializer instanceD = new CompatInitializer();
    public static final CompatInitializer instanceE = new CompatInitializer();
    public static final CompatInitializer instanceF = new CompatInitializer();
    public static final CompatInitializer instanceG = new CompatInitializer();
    public static final CompatInitializer instanceH = new CompatInitializer();
    public static final CompatInitializer instanceI = new CompatInitializer();
    public static final CompatInitializer instanceJ = new CompatInitializer();
    public static final CompatInitializer instanceK = new CompatInitializer();
    public static final CompatInitializer instanceL = new CompatInitializer();
    public static final CompatInitializer instanceM = new CompatInitializer();
    public static final IndexedFactory factory14 = new IndexedFactory(14);
    public static final IndexedFactory factory15 = new IndexedFactory(15);
    public static final CompatInitializer instanceN = new CompatInitializer();
    public static final CompatInitializer instanceO = new CompatInitializer();
    public static final CompatInitializer instanceP = new CompatInitializer();
    public static CompatInitializer current = null;

    private CompatInitializer() {
    }

    /**
     * Both arguments are ignored, so the result matches the private no-argument constructor.
     */
    public CompatInitializer(int first, int second) {
    }

    /**
     * Deletes the text around a collapsed cursor, as one batch edit, only when that range touches
     * at least one EmojiSpan, and widens the range to cover each touching span whole; it returns
     * true just in that case. Null arguments, negative lengths, an unpaired surrogate in the
     * counted text or a range with no emoji span all return false and leave the text unchanged.
     */
    public static boolean deleteEmojiAround(InputConnection inputConnection, Editable editable, int beforeLength, int afterLength, boolean inCodePoints) {
        Object emojiState = androidx.emoji2.text.l_2.i;
        boolean deleted = false;
        if (editable != null && inputConnection != null && beforeLength >= 0 && afterLength >= 0) {
            int selectionStart = Selection.getSelectionStart(editable);
            int selectionEnd = Selection.getSelectionEnd(editable);
            // only a valid, collapsed selection is handled
            if ((selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd ? 0 : 1) == 0) {
                int end;
                // In code-point mode the lengths count code points, so a surrogate pair is one
                // step; in the other mode they count chars.
                if (inCodePoints) {
                    int remainingBefore = Math.max(beforeLength, 0);
                    int textLength = editable.length();
                    // Walks left from the cursor, moving selectionStart back before each read, so
                    // when the count reaches zero it points at the leftmost consumed char.
                    // Example: in "a😀b" with the cursor at 3 and beforeLength 1, index 2 is a low
                    // surrogate (pending) and index 1 is its high half, which completes the pair
                    // and leaves selectionStart at 1.
                    backward: {
                        if (selectionStart >= 0 && textLength >= selectionStart && remainingBefore >= 0) {
                            invalidBefore: while (true) {
                                boolean pendingSurrogate = false;
                                while (true) {
                                    if (remainingBefore == 0) {
                                        break backward;
                                    }
                                    // Running past the start of the text clamps to 0 unless a low
                                    // surrogate is still waiting for its high half, which makes
                                    // the range invalid.
                                    if (--selectionStart < 0) {
                                        if (pendingSurrogate) {
                                            break invalidBefore;
                                        }
                                        selectionStart = 0;
                                        break backward;
                                    }
                                    char charAt = editable.charAt(selectionStart);
                                    if (pendingSurrogate) {
                                        if (!Character.isHighSurrogate(charAt)) {
                                            break invalidBefore;
                                        }
                                        remainingBefore--;
                                        // Breaking to the outer loop after a completed pair resets
                                        // pendingSurrogate for the next code point.
                                        break;
                                    }
                                    if (!Character.isSurrogate(charAt)) {
                                        remainingBefore--;
                                        continue;
                                    }
                                    // Moving left, a high surrogate met first has no low half
                                    // after it in the walk, so it is unpaired and invalid; a low
                                    // surrogate instead waits for its high half.
                                    if (Character.isHighSurrogate(charAt)) {
                                        break invalidBefore;
                                    }
                                    pendingSurrogate = true;
                                }
                            }
                        }
                        // Reached only through invalidBefore or when the start bounds check fails;
                        // -1 marks the backward walk as invalid.
                        selectionStart = -1;
                    }
                    int remainingAfter = Math.max(afterLength, 0);
                    end = editable.length();
                    // The forward walk mirrors the backward one but advances selectionEnd after
                    // each char, so it ends one past the last consumed char; end keeps the text
                    // length when the text runs out on a whole code point.
                    forward: {
                        if (selectionEnd >= 0 && end >= selectionEnd && remainingAfter >= 0) {
                            invalidAfter: while (true) {
                                boolean pendingSurrogate = false;
                                while (true) {
                                    if (remainingAfter == 0) {
                                        end = selectionEnd;
                                        break forward;
                                    }
                                    if (selectionEnd >= end) {
                                        if (pendingSurrogate) {
                                            break invalidAfter;
                                        }
                                        break forward;
                                    }
                                    char charAt = editable.charAt(selectionEnd);
                                    if (pendingSurrogate) {
                                        if (!Character.isLowSurrogate(charAt)) {
                                            break invalidAfter;
                                        }
                                        remainingAfter--;
                                        selectionEnd++;
                                        break;
                                    }
                                    if (!Character.isSurrogate(charAt)) {
                                        remainingAfter--;
                                        selectionEnd++;
                                        continue;
                                    }
                                    // Moving right, a low surrogate met first has no high half
                                    // before it, so it is invalid.
                                    if (Character.isLowSurrogate(charAt)) {
                                        break invalidAfter;
                                    }
                                    selectionEnd++;
                                    pendingSurrogate = true;
                                }
                            }
                        }
                        end = -1;
                    }
                    // Either walk ending on an unpaired surrogate or failed bounds returns false
                    // without touching the text.
                    if (selectionStart == -1 || end == -1) {
                        return deleted;
                    }
                } else {
                    // Char mode clamps to the text bounds: cursor 5 with beforeLength 10 gives
                    // start 0, and cursor 5 with afterLength 10 in an 8-char text gives end 8.
                    selectionStart = Math.max(selectionStart - beforeLength, 0);
                    end = Math.min(selectionEnd + afterLength, editable.length());
                }
                // The spans getSpans finds over the range decide whether anything is deleted; with
                // none found the method returns false.
                EmojiSpan[] spans = editable.getSpans(selectionStart, end, EmojiSpan.class);
                if (spans != null && spans.length > 0) {
                    for (EmojiSpan span : spans) {
                        int spanStart = editable.getSpanStart(span);
                        int spanEnd = editable.getSpanEnd(span);
                        // Each span widens the range to include all of it, so a partly covered
                        // emoji is deleted whole; for example, range [4,5) with a span at [3,5)
                        // becomes [3,5).
                        selectionStart = Math.min(spanStart, selectionStart);
                        end = Math.max(spanEnd, end);
                    }
                    // Clamping again keeps the widened range inside the text before deleting.
                    int max = Math.max(selectionStart, 0);
                    int min = Math.min(end, editable.length());
                    // The batch groups the deletion into one edit for the input connection.
                    inputConnection.beginBatchEdit();
                    editable.delete(max, min);
                    inputConnection.endBatchEdit();
                    deleted = true;
                }
            }
        }
        return deleted;
    }

    /**
     * Installs lifecycle reporting on an activity: from API 29 it also registers an n0_2 instance
     * as activity lifecycle callbacks, and on every version it adds a ReportFragment under a fixed
     * tag unless the tag lookup already finds one.
     */
    public static void registerLifecycleDispatcher(Activity activity) {
        Assertions.checkNotNullParameter(activity, "activity");
        if (Build.VERSION.SDK_INT >= 29) {
            n0_2.Companion.getClass();
            activity.registerActivityLifecycleCallbacks(new n0_2());
        }
        FragmentManager fragmentManager = activity.getFragmentManager();
        // The tag lookup keeps repeated calls from adding a second fragment, and
        // executePendingTransactions applies the commit at once so a call right after this one
        // finds the fragment rather than queueing another add.
        if (fragmentManager.findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag") == null) {
            fragmentManager.beginTransaction().add(new ReportFragment(), "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag").commit();
            fragmentManager.executePendingTransactions();
        }
    }

    /**
     * Follows fake overrides down to a real declaration and returns its source: while the
     * declaration is an OverridableMember of kind FAKE_OVERRIDE, it moves to the single entry of
     * its overridden collection. It returns null when singleOrNull yields null, and the first
     * declaration that is not a fake override, or not overridable, ends the loop.
     */
    public static SourceRef unwrapFakeOverride(CallableDeclaration declaration) {
        while (declaration instanceof OverridableMember) {
            OverridableMember member = (OverridableMember) declaration;
            if (member.getKind() != MemberKind.FAKE_OVERRIDE) {
                break;
            }
            Collection collection = member.getOverridden();
            Assertions.checkNotNullExpressionValue(collection, "overriddenDescriptors");
            // Each overridden entry is cast to OverridableMember, so the chain must consist of
            // such members.
            declaration = (OverridableMember) IterableUtils.singleOrNull((Iterable) collection);
            if (declaration == null) {
                return null;
            }
        }
        return declaration.getSource();
    }

    /**
     * Builds a FileStore whose defaults come from defaultsMask bits. Bit 4 replaces list with an
     * empty migration list, and bit 8 replaces scope with a new scope on the IO context plus a
     * supervisor job. For example, mask 12 ignores both passed values, while mask 0 uses them as
     * given.
     */
    public static FileStore createDataStore(ValueSerializer serializer, List list, Scope scope, ZeroArgFunction produceFile, int defaultsMask) {
        if ((defaultsMask & 4) != 0) {
            list = EmptyList.INSTANCE;
        }
        if ((defaultsMask & 8) != 0) {
            scope = ScopeFactory.create(ThreadContexts.io.plus(JobFactory.newSupervisorJob()));
        }
        // The migrations must be non-null once defaults are applied, so a null list passes only
        // when bit 4 is set.
        Assertions.checkNotNullParameter(list, "migrations");
        // The corruption handler is a fresh instance whose onCorruption rethrows the exception
        // unchanged.
        CompatInitializer corruptionHandler = new CompatInitializer();
        // All migrations go into one MigrationStep, which becomes the only entry of the list
        // handed to the store.
        return new FileStore(produceFile, serializer, Assertions.buildList(new MigrationStep(list, null)), corruptionHandler, scope);
    }

    /**
     * Forwards an event only when the activity is a LifecycleOwner backed by a LifecycleRegistry;
     * any other activity or owner drops the event without error.
     */
    public static void dispatchLifecycleEvent(Activity activity, Lifecycle.Event event) {
        Assertions.checkNotNullParameter(activity, "activity");
        Assertions.checkNotNullParameter(event, "event");
        if (activity instanceof LifecycleOwner) {
            Lifecycle lifecycle = ((LifecycleOwner) activity).getLifecycle();
            if (lifecycle instanceof LifecycleRegistry) {
                ((LifecycleRegistry) lifecycle).handleLifecycleEvent(event);
            }
        }
    }

    /**
     * Flag 64 is PackageManager.GET_SIGNATURES, so the returned PackageInfo carries the signatures
     * array; an unknown package name throws NameNotFoundException.
     */
    public Signature[] getSignatures(PackageManager packageManager, String str) throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(str, 64).signatures;
    }

    /**
     * The methods from here down to wrapKeyListener give neutral answers: false, no effect, or
     * their input returned as is.
     */
    public boolean isEnabled() {
        return false;
    }

    public InputConnection wrapInputConnection(InputConnection inputConnection, EditorInfo editorInfo) {
        return inputConnection;
    }

    public boolean handleSpannable(Spannable spannable) {
        return false;
    }

    public void setActive(boolean z) {
    }

    public void setVisible(boolean z) {
    }

    public void setEnabled(boolean z) {
    }

    public void update() {
    }

    public void reset() {
    }

    public void setAllCaps(boolean z) {
    }

    public void reload() {
    }

    public void refresh() {
    }

    public void setMode(int mode) {
    }

    public InputFilter[] filterInputs(InputFilter[] inputFilterArr) {
        return inputFilterArr;
    }

    public KeyListener wrapKeyListener(KeyListener keyListener) {
        return keyListener;
    }

    /**
     * Only ReflectedJavaElement inputs are accepted; any other JavaElement fails the cast with
     * ClassCastException.
     */
    public JavaElementSource wrapJavaElement(JavaElement javaElement) {
        Assertions.checkNotNullParameter(javaElement, "javaElement");
        return new JavaElementSource((ReflectedJavaElement) javaElement);
    }

    @Override
    public void maybeThrowError() {
    }

    @Override
    public Bitmap obtainDirtyBitmap(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public void recycleBitmap(Bitmap bitmap) {
        bitmap.recycle();
    }

    @Override
    public SeekIndex createSeekMap() {
        return new UnseekableIndex(-9223372036854775807L);
    }

    @Override
    public void attachPlayer(Looper looper, PlayerHandle player) {
    }

    @Override
    public int getCryptoKind(MediaFormat format) {
        if (format.drmData != null) {
            return 1;
        }
        return 0;
    }

    @Override
    public ActiveDrmSession acquireSession(DrmEventSink events, MediaFormat format) {
        if (format.drmData == null) {
            return null;
        }
        return new FailedDrmSession(new DrmFailure(new DrmUnsupported(), 6001));
    }

    @Override
    public DrmReservation preacquireSession(DrmEventSink events, MediaFormat format) {
        return DrmReservation.EMPTY;
    }

    @Override
    public int readData(com.velvovik.internal.impl.f_2 formatHolder, SampleBuffer buffer, int readFlags) {
        buffer.flags = 4;
        return -4;
    }

    @Override
    public void startSeek(long position) {
    }

    @Override
    public int skipData(long position) {
        return 0;
    }

    @Override
    public void release() {
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void prepare() {
    }

    @Override
    public ParsedElement get(String key) {
        return null;
    }

    @Override
    public ParsedElement parse(String key, JSONObject jSONObject) {
        // Parsing is handed to a static helper that receives this instance, the key and the JSON
        // object.
        return com.mbridge.msdk.dycreator.baseview.a_2.a(this, key, jSONObject);
    }

    @Override
    public void updateKey(byte[] keyBytes, Object value, MessageDigest messageDigest) {
    }

    @Override
    public Bitmap obtainBitmap(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public void onMenuClosed(MenuModel menu, boolean closeAll) {
    }

    @Override
    public void configure(EncoderConfig config) {
        config.registerEncoder(RootMessage.class, RootMessageEncoder.INSTANCE);
        config.registerEncoder(ClientReport.class, ClientReportEncoder.INSTANCE);
        config.registerEncoder(ReportWindow.class, ReportWindowEncoder.INSTANCE);
        config.registerEncoder(SourceReport.class, SourceReportEncoder.INSTANCE);
        config.registerEncoder(DroppedEvent.class, DroppedEventEncoder.INSTANCE);
        config.registerEncoder(OverallReport.class, OverallReportEncoder.INSTANCE);
        config.registerEncoder(StorageReport.class, StorageReportEncoder.INSTANCE);
    }

    @Override
    public boolean isAvailable(ClassSymbol classDescriptor, FunctionSymbol function) {
        Assertions.checkNotNullParameter(classDescriptor, "classDescriptor");
        return true;
    }

    @Override
    public ProvidedValue provide(ProviderRequest request) {
        return EmptyValue.INSTANCE;
    }

    @Override
    public Object onCorruption(CorruptedDataException exception) {
        // The exception is thrown and caught only so it can pass through rethrow, so the caller
        // receives the original CorruptedDataException and this method never returns a value.
        try {
            throw exception;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Result: 0 = right-to-left, 1 = left-to-right, 2 = no strong direction found
    @Override
    public int checkDirection(CharSequence charSequence, int count) {
        // count is the number of leading chars examined and must not exceed the sequence length,
        // or charAt throws; count 0 or less checks nothing and returns 2.
        int end = count + 0;
        int result = 2;
        // The loop stops at the first char that moves result off 2, so the first strongly
        // directional char decides. Example: in "12a", '1' and '2' are European numbers and keep
        // 2, then 'a' has directionality 0 and yields 1.
        for (int index = 0; index < end && result == 2; index++) {
            byte directionality = Character.getDirectionality(charSequence.charAt(index));
            DirectionHeuristic heuristic = DirectionHeuristics.DEFAULT;
            if (directionality != 0) {
                // Right-to-left (1) and Arabic letters (2) give 0. Left-to-right embedding and
                // override (14, 15) fall through to 1, while right-to-left embedding and override
                // (16, 17) give 0.
                if (directionality == 1 || directionality == 2) {
                    result = 0;
                    continue;
                }
                switch (directionality) {
                    case 14:
                    case 15:
                        break;
                    case 16:
                    case 17:
                        result = 0;
                        continue;
                    // Weak or neutral types set result back to 2, so scanning continues.
                    default:
                        result = 2;
                        continue;
                }
            }
            result = 1;
        }
        return result;
    }

    @Override
    public void clear() {
    }

    @Override
    public boolean onSubMenuOpened(MenuModel menu) {
        return false;
    }

    @Override
    public long read(ExtractorSource input) {
        return -1L;
    }

    @Override
    public Iterable getNeighbors(Object node) {
        OverridableMember member = (OverridableMember) node;
        PropertyRef[] properties = MetadataHolder.PROPERTIES;
        return (Iterable) member.getOriginal().getOverridden();
    }

    @Override
    public void trim(int level) {
    }

    /**
     * Brings the RoundedBackground in line with the elevation and two flags, then hands on shadow
     * padding. The padding is four zeros without compat padding; otherwise it is a horizontal and
     * a vertical amount, given as left/top/right/bottom pairs.
     */
    public void updateCardPadding(androidx.appcompat.widget.b0_2 cardDelegate, float elevation) {
        RoundedBackground background = (RoundedBackground) ((Drawable) cardDelegate.d);
        boolean useCompatPadding = ((CardContainer) cardDelegate.e).getUseCompatPadding();
        boolean preventOverlap = cardDelegate.v();
        // Skipping unchanged values avoids recomputing bounds and invalidating, which would
        // request a redraw.
        if (elevation != background.padding || background.insetForPadding != useCompatPadding || background.insetForRadius != preventOverlap) {
            background.padding = elevation;
            background.insetForPadding = useCompatPadding;
            background.insetForRadius = preventOverlap;
            background.updateBounds(null);
            background.invalidateSelf();
        }
        if (!((CardContainer) cardDelegate.e).getUseCompatPadding()) {
            cardDelegate.G(0, 0, 0, 0);
            return;
        }
        RoundedBackground shadowBackground = (RoundedBackground) ((Drawable) cardDelegate.d);
        float padding = shadowBackground.padding;
        float radius = shadowBackground.radius;
        // Shadow padding is rounded up to whole pixels, so for example 3.2 becomes 4.
        int horizontal = (int) Math.ceil((double) ShadowMetrics.horizontalPadding(padding, radius, cardDelegate.v()));
        int vertical = (int) Math.ceil((double) ShadowMetrics.verticalPadding(padding, radius, cardDelegate.v()));
        cardDelegate.G(horizontal, vertical, horizontal, vertical);
    }

    /**
     * Tells whether two type parameters correspond. The same object is equivalent, and two
     * parameters of one container never are; otherwise the containers must be equivalent and the
     * indexes equal. Example: the first type parameter of two equivalent functions matches, but
     * index 0 against index 1 does not.
     */
    public boolean areEquivalentCallables(TypeParameterDeclaration first, TypeParameterDeclaration second, boolean distinguishExpects, TwoArgFunction equivalentCallables) {
        Assertions.checkNotNullParameter(first, "a");
        Assertions.checkNotNullParameter(second, "b");
        Assertions.checkNotNullParameter(equivalentCallables, "equivalentCallables");
        if (Assertions.areEqual((Object) first, (Object) second)) {
            return true;
        }
        if (Assertions.areEqual(first.getContainer(), second.getContainer())) {
            return false;
        }
        if (!areEquivalentDescriptors(first, second, equivalentCallables, distinguishExpects)) {
            return false;
        }
        return first.getIndex() == second.getIndex();
    }

    /**
     * Compares the containers of two declarations. When neither is an OverridableMember, it
     * recurses into areEquivalentTypes with allowCopies true; otherwise the supplied
     * equivalentCallables function decides, and its result must be a Boolean.
     */
    public boolean areEquivalentDescriptors(Declaration first, Declaration second, TwoArgFunction equivalentCallables, boolean distinguishExpects) {
        Declaration firstContainer = first.getContainer();
        Declaration secondContainer = second.getContainer();
        if (!(firstContainer instanceof OverridableMember) && !(secondContainer instanceof OverridableMember)) {
            return areEquivalentTypes(firstContainer, secondContainer, distinguishExpects, true);
        }
        return ((Boolean) equivalentCallables.invoke(firstContainer, secondContainer)).booleanValue();
    }

    /**
     * Chooses the comparison by the kind both arguments share. Classes compare by type key, and
     * type parameters go through areEquivalentCallables with the default matcher. Callables
     * compare by name, expectation, container and mutual overriding, packages by qualified name,
     * and anything else by equality. Mixed kinds, such as a class against a package, fall to the
     * last case.
     */
    public boolean areEquivalentTypes(Declaration first, Declaration second, boolean distinguishExpects, boolean allowCopies) {
        boolean equivalent;
        if (first instanceof ClassDeclaration && second instanceof ClassDeclaration) {
            TypedDeclaration firstClass = (ClassDeclaration) first;
            TypedDeclaration secondClass = (ClassDeclaration) second;
            equivalent = Assertions.areEqual(firstClass.getTypeKey(), secondClass.getTypeKey());
        } else if (first instanceof TypeParameterDeclaration && second instanceof TypeParameterDeclaration) {
            equivalent = areEquivalentCallables((TypeParameterDeclaration) first, (TypeParameterDeclaration) second, distinguishExpects, CallableMatchers.DEFAULT);
        } else if (first instanceof CallableDeclaration && second instanceof CallableDeclaration) {
            CallableDeclaration firstCallable = (CallableDeclaration) first;
            CallableDeclaration secondCallable = (CallableDeclaration) second;
            Assertions.checkNotNullParameter(firstCallable, "a");
            Assertions.checkNotNullParameter(secondCallable, "b");
            // Identical callables are equivalent at once; the checks below run only for distinct
            // objects.
            if (!Assertions.areEqual((Object) firstCallable, (Object) secondCallable)) {
                // A distinct pair is rejected when the names differ, or when allowCopies is set
                // and only one of two expectable members is expected. It is also rejected when
                // either callable is local, or when both share a container unless
                // distinguishExpects is set and both unwrap to the same source.
                if (!Assertions.areEqual(firstCallable.getName(), secondCallable.getName())
                        || allowCopies && firstCallable instanceof ExpectableMember && secondCallable instanceof ExpectableMember
                        && ((ExpectableMember) firstCallable).isExpected() != ((ExpectableMember) secondCallable).isExpected()
                        || Assertions.areEqual(firstCallable.getContainer(), secondCallable.getContainer())
                        && (!distinguishExpects || !Assertions.areEqual((Object) unwrapFakeOverride(firstCallable), (Object) unwrapFakeOverride(secondCallable)))
                        || DeclarationUtils.isLocal(firstCallable)
                        || DeclarationUtils.isLocal(secondCallable)) {
                    return false;
                }
                Declaration firstContainer = firstCallable.getContainer();
                Declaration secondContainer = secondCallable.getContainer();
                // Containers that are both non-overridable must themselves be equivalent types,
                // checked recursively.
                if (!(firstContainer instanceof OverridableMember) && !(secondContainer instanceof OverridableMember)
                        ? !areEquivalentTypes(firstContainer, secondContainer, distinguishExpects, true)
                        : !Boolean.FALSE.booleanValue()) {
                    return false;
                }
                com.bumptech.glide.manager.v_2 matcher = new com.bumptech.glide.manager.v_2(firstCallable, secondCallable, distinguishExpects);
                OverrideChecker checker = new OverrideChecker(matcher);
                // Each callable must check as an override of the other, in both orders, with
                // result code 1; either order failing rejects the pair.
                if (checker.check(firstCallable, secondCallable, null, true).getResultCode() != 1
                        || checker.check(secondCallable, firstCallable, null, true).getResultCode() != 1) {
                    return false;
                }
            }
            equivalent = true;
        } else {
            // Package declarations are cast to PackageDeclarationImpl to compare qualifiedName, so
            // any other PackageDeclaration implementation fails the cast.
            equivalent = first instanceof PackageDeclaration && second instanceof PackageDeclaration
                    ? Assertions.areEqual(((PackageDeclarationImpl) (PackageDeclaration) first).qualifiedName, ((PackageDeclarationImpl) (PackageDeclaration) second).qualifiedName)
                    : Assertions.areEqual((Object) first, (Object) second);
        }
        return equivalent;
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure makes the cast unchecked, so the original throwable propagates with its own
        // type. The RuntimeException result type lets callers write throw rethrow(x), though no
        // value is ever returned.
        throw (T) thrown;
    }
}
