/*
 * Builds the notebook app's object graph as a tree of nested components. The application component
 * creates an activity-retained component. That component creates activity components, and each
 * activity component creates fragment, view-with-fragment and view-model components; fragment
 * components in turn create view components. Each child builder captures its parent components and
 * must have its required inputs set before build(). Objects come from SwitchingProvider classes
 * that choose a construction branch by an integer id. App-level providers are wrapped in
 * DoubleCheck, so each object is built once per graph and shared, while view-model providers build
 * a new instance on every get().
 */
package com.transsion.notebook.application;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;

import app.di.AttachmentDaoProvider;
import app.di.CoroutineScopeModule;
import app.di.DataStoreModule;
import app.di.DataStoreProvider;
import app.di.DatabaseModule;
import app.di.FolderDaoProvider;
import app.di.IntelligentEditorProvider;
import app.di.IoDispatcherProvider;
import app.di.LabelDaoProvider;
import app.di.MainDispatcherProvider;
import app.di.CoroutineScopeProvider2;
import app.di.NetworkClientProvider;
import app.di.NetworkModule;
import app.di.NoteDaoProvider;
import app.di.NoteDatabaseProvider;
import app.di.NoteRepositoryProvider;
import app.di.RemoteRepositoryProvider;
import app.di.ReminderDaoProvider;
import app.di.RepositoryModule;
import app.di.RepositoryProvider;
import app.di.SettingsDaoProvider;
import app.di.SettingsRepositoryProvider;
import app.di.SketchImageProvider;
import app.di.SyncRepositoryProvider;
import app.di.SyncScopeProvider;
import app.di.TagDaoProvider;

import app.notes.network.ApiHeaderConfig;
import app.notes.network.NetworkErrorLogger;

import com.transsion.component.network.ApiServiceManager;
import com.transsion.notebook.NotesList;
import com.transsion.notebook.edit.EditFeatureFlag;
import com.transsion.notebook.edit.EditFeatureToggle;
import com.transsion.notebook.edit.FragmentContextSetter;
import com.transsion.notebook.edit.NoteEditActivity;
import com.transsion.notebook.edit.PrimaryEditClassAlias;
import com.transsion.notebook.edit.PrimaryEditClassRef;
import com.transsion.notebook.edit.SecondaryEditClassAlias;
import com.transsion.notebook.edit.SecondaryEditClassRef;
import com.transsion.notebook.edit.NoteEditControlViewModel;
import com.transsion.notebook.edit.NoteEditFragment;
import com.transsion.notebook.edit.NoteEditViewModel;
import com.transsion.notebook.intelligent.AiBgRepository;
import com.transsion.notebook.intelligent.AiBgViewModel;
import com.transsion.notebook.intelligent.IntelligentFeatures;
import com.transsion.notebook.intelligent.IntelligentLauncherNames;
import com.transsion.notebook.intelligent.IntelligentServiceNames;
import com.transsion.notebook.module.AiCreationNames;
import com.transsion.notebook.module.AiCreationViewModel;
import com.transsion.notebook.module.AiCreationViewModelNames;
import com.transsion.notebook.module.ModuleFeatures;
import com.transsion.notebook.module.database.AiBgDao;
import com.transsion.notebook.module.database.ConfigDao;
import com.transsion.notebook.module.database.FolderDao;
import com.transsion.notebook.module.database.NoteDao;
import com.transsion.notebook.module.database.SyncFileDao;
import com.transsion.notebook.module.database.SyncInfoDao;
import com.transsion.notebook.module.database.SyncUuidMapDao;
import com.transsion.notebook.module.database.TodoDao;
import com.transsion.notebook.module.sync.data.SyncDataCoordinator;
import com.transsion.notebook.module.sync.data.SyncDataProcessor;
import com.transsion.notebook.module.sync.state.SyncStateStore;
import com.transsion.notebook.note.cloud.CloudFeatures;
import com.transsion.notebook.note.cloud.CloudServiceLocator;
import com.transsion.notebook.note.cloud.CloudSyncViewModel;
import com.transsion.notebook.note.cloud.LegacyServiceLocator;
import com.transsion.notebook.repository.FileRepository;
import com.transsion.notebook.repository.NoteRepository;
import com.transsion.notebook.repository.SyncRepository;
import com.transsion.notebook.repository.TodoRepository;
import com.transsion.notebook.repository.remote.BgApi;
import com.transsion.notebook.repository.remote.RemoteDataSource;
import com.transsion.notebook.sketchimage.SketchClassAliases;
import com.transsion.notebook.sketchimage.SketchClassNames;
import com.transsion.notebook.sketchimage.SketchFeatureFlags;
import com.transsion.notebook.sketchimage.SketchImageCoordinator;
import com.transsion.notebook.sketchimage.SketchToImageActivity;
import com.transsion.notebook.sketchimage.SketchToImageCanvasActivity;
import com.transsion.notebook.sketchimage.SketchToImageResultActivity;
import com.transsion.notebook.sketchimage.SketchToImageViewModel;
import com.transsion.notebook.views.activity.AiCreationSheetDialogActivity;
import com.transsion.notebook.views.fragment.AlwaysEnabledFeature;
import com.transsion.notebook.views.fragment.AlwaysOnFeature;
import com.transsion.notebook.views.fragment.FragmentClassNameAlt;
import com.transsion.notebook.views.fragment.NoteListStyleViewModel;
import com.transsion.notebook.views.fragment.NotesFragment;
import com.transsion.notebook.views.fragment.NotesFragmentClassName;
import com.transsion.notebook.views.fragment.NotesFragmentClassNameAlt;
import com.transsion.notebook.views.fragment.TodoFragment;
import com.transsion.notebook.views.fragment.TodoFragmentClassName;
import com.transsion.notebook.views.fragment.TodoOrderViewModel;
import com.transsion.notebook.widget.EditorContextBinder;
import com.transsion.notebook.widget.RichTextEditor;
import com.transsion.notebook.widget.RichTextView;
import com.transsion.notebook.widget.RichTextViewContextBinder;

import java.util.Map;
import java.util.Set;

import kotlinx.coroutines.CoroutineScope;

/**
 * Has no instance state; it only hosts builder() and the nested builder and component classes that
 * make up the graph.
 */
public abstract class DaggerNotebookComponent {

    /**
     * Returns a new Builder on each call, and each build() creates a separate AppComponentImpl
     * with its own cached singletons, so two graphs never share objects.
     */
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        /**
         * The only input without a default, and the only field for which the builder offers a
         * setter.
         */
        private dagger.hilt.android.internal.modules.ApplicationContextModule applicationContextModule;

        /**
         * None of the five module fields from here on has a setter, so each is still null when
         * build() runs and always receives a new instance there.
         */
        private DatabaseModule databaseModule;

        private CoroutineScopeModule coroutineScopeModule;

        private DataStoreModule dataStoreModule;

        private RepositoryModule repositoryModule;

        private NetworkModule networkModule;

        private Builder() {
        }

        /**
         * Rejects null at once through checkNotNull instead of waiting for build(). Calling it
         * again replaces the earlier module.
         */
        public Builder applicationContextModule(dagger.hilt.android.internal.modules.ApplicationContextModule applicationContextModule) {
            this.applicationContextModule = dagger.internal.Preconditions.checkNotNull(applicationContextModule);
            return this;
        }

        /**
         * Each module left unset is replaced by a fresh instance. applicationContextModule is the
         * exception: it is handed to Preconditions.checkBuilderRequirement with its class instead of being
         * defaulted.
         */
        public BaseApplicationComponent build() {
            // databaseModule is defaulted before the context-module check. If
            // applicationContextModule was never set, build() fails after this allocation but
            // before any component exists.
            if (databaseModule == null) {
                this.databaseModule = new DatabaseModule();
            }
            dagger.internal.Preconditions.checkBuilderRequirement(applicationContextModule, dagger.hilt.android.internal.modules.ApplicationContextModule.class);
            if (coroutineScopeModule == null) {
                this.coroutineScopeModule = new CoroutineScopeModule();
            }
            if (dataStoreModule == null) {
                this.dataStoreModule = new DataStoreModule();
            }
            if (networkModule == null) {
                this.networkModule = new NetworkModule();
            }
            if (repositoryModule == null) {
                this.repositoryModule = new RepositoryModule();
            }
            // Building the component only creates provider wrappers. None of the DAOs,
            // repositories or network objects is constructed until its first get().
            return new AppComponentImpl(databaseModule, applicationContextModule, coroutineScopeModule, dataStoreModule, networkModule, repositoryModule);
        }
    }

    /**
     * Builds the activity-retained component. A component manager must be given through
     * savedStateHandleHolder() before build() is called.
     */
    private static final class ActivityRetainedCBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {

        /**
         * The parent graph, passed on unchanged to every ActivityRetainedCImpl this builder
         * creates.
         */
        private final AppComponentImpl appComponent;

        private dagger.hilt.android.internal.managers.SavedStateHandleHolder componentManager;

        private ActivityRetainedCBuilder(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ActivityRetainedCBuilder savedStateHandleHolder(dagger.hilt.android.internal.managers.SavedStateHandleHolder componentManager) {
            // A null holder fails here rather than in build(); build() fails only when this setter
            // was never called.
            this.componentManager = dagger.internal.Preconditions.checkNotNull(componentManager);
            return this;
        }

        @Override
        public BaseViewComponent build() {
            dagger.internal.Preconditions.checkBuilderRequirement(componentManager, dagger.hilt.android.internal.managers.SavedStateHandleHolder.class);
            // Each build() returns a new retained component with its own cached lifecycle. The
            // builder keeps its holder, so calling build() again gives a second, independent
            // instance.
            return new ActivityRetainedCImpl(appComponent, componentManager);
        }
    }

    /**
     * Builds an activity component bound to one retained component, which is fixed when
     * ActivityRetainedCImpl.activityComponentBuilder() creates the builder; only the activity
     * varies.
     */
    private static final class ActivityCBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {

        private final AppComponentImpl appComponent;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private Activity activity;

        private ActivityCBuilder(AppComponentImpl appComponent,
                ActivityRetainedCImpl activityRetainedCImpl) {
            this.appComponent = appComponent;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }

        @Override
        public ActivityCBuilder activity(Activity activity) {
            // Null is rejected here, so the requirement check in build() trips only when
            // activity() was never called.
            this.activity = dagger.internal.Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public BaseActivityComponent build() {
            dagger.internal.Preconditions.checkBuilderRequirement(activity, Activity.class);
            return new ActivityCImpl(appComponent, activityRetainedCImpl, activity);
        }
    }

    /**
     * Created by ActivityCImpl.fragmentComponentBuilder(). The app, retained and activity
     * components are fixed at construction, and the fragment is the single required input.
     */
    private static final class FragmentCBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {

        private final AppComponentImpl appComponent;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl;

        private Fragment fragment;

        private FragmentCBuilder(AppComponentImpl appComponent,
                ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
            this.appComponent = appComponent;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
        }

        @Override
        public FragmentCBuilder fragment(Fragment fragment) {
            // Null fails at this call. A missing fragment is reported by build() through
            // checkBuilderRequirement with Fragment.class.
            this.fragment = dagger.internal.Preconditions.checkNotNull(fragment);
            return this;
        }

        @Override
        public BaseFragmentComponent build() {
            dagger.internal.Preconditions.checkBuilderRequirement(fragment, Fragment.class);
            return new FragmentCImpl(appComponent, activityRetainedCImpl, activityCImpl, fragment);
        }
    }

    /**
     * Created by ActivityCImpl.viewWithFragmentComponentBuilder(). Its build() yields a
     * RichTextViewCImpl, which binds the activity into rich-text widgets.
     */
    private static final class ViewWithFragmentCBuilder implements dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder {

        private final AppComponentImpl appComponent;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl;

        private View view;

        private ViewWithFragmentCBuilder(AppComponentImpl appComponent,
                ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
            this.appComponent = appComponent;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
        }

        @Override
        public ViewWithFragmentCBuilder view(View view) {
            // Null fails at this call; build() then only checks that a view was supplied.
            this.view = dagger.internal.Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public BaseWidgetComponent build() {
            dagger.internal.Preconditions.checkBuilderRequirement(view, View.class);
            return new RichTextViewCImpl(appComponent, activityRetainedCImpl, activityCImpl, view);
        }
    }

    /**
     * Created by FragmentCImpl.viewComponentBuilder(). It carries the fragment component as well
     * as the app, retained and activity components, and passes all four to ViewCImpl.
     */
    private static final class ViewCBuilder implements dagger.hilt.android.internal.builders.ViewComponentBuilder {

        private final AppComponentImpl appComponent;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl;

        private final FragmentCImpl fragmentCImpl;

        private View view;

        private ViewCBuilder(AppComponentImpl appComponent,
                ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
                FragmentCImpl fragmentCImpl) {
            this.appComponent = appComponent;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
            this.fragmentCImpl = fragmentCImpl;
        }

        @Override
        public ViewCBuilder view(View view) {
            // Null fails at this call; build() fails if no view was ever set.
            this.view = dagger.internal.Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public AppContractBase build() {
            dagger.internal.Preconditions.checkBuilderRequirement(view, View.class);
            return new ViewCImpl(appComponent, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
        }
    }

    /**
     * Both the saved-state handle, set through savedStateHandle(), and the lifecycle, set through
     * viewModelLifecycle(), must be given before build(). Each is checked in build() against its
     * expected class.
     */
    private static final class ViewModelCBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {

        /**
         * Fixed when ActivityCImpl.getHiltInternalFactoryFactory() creates this builder. A new
         * builder is made on each of those calls.
         */
        private final AppComponentImpl appComponent;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private SavedStateHandle savedStateHandle;

        private dagger.hilt.android.ViewModelLifecycle viewModelLifecycle;

        private ViewModelCBuilder(AppComponentImpl appComponent,
                ActivityRetainedCImpl activityRetainedCImpl) {
            this.appComponent = appComponent;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }

        @Override
        public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
            // Null fails at this call rather than in build().
            this.savedStateHandle = dagger.internal.Preconditions.checkNotNull(handle);
            return this;
        }

        @Override
        public ViewModelCBuilder viewModelLifecycle(dagger.hilt.android.ViewModelLifecycle viewModelLifecycle) {
            this.viewModelLifecycle = dagger.internal.Preconditions.checkNotNull(viewModelLifecycle);
            return this;
        }

        @Override
        public BaseSheetComponent build() {
            // The saved-state handle is checked first, so when both inputs are missing the failure
            // names SavedStateHandle.
            dagger.internal.Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            dagger.internal.Preconditions.checkBuilderRequirement(viewModelLifecycle, dagger.hilt.android.ViewModelLifecycle.class);
            // Every build() creates a new ViewModelCImpl, and with it a new set of eight
            // providers.
            return new ViewModelCImpl(appComponent, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
        }
    }

    /**
     * Maps view-model class names to providers that construct each view model from the app-level
     * singletons held by appComponent.
     */
    private static final class ViewModelCImpl extends BaseSheetComponent {

        private final AppComponentImpl appComponent;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        /**
         * Self reference given to each SwitchingProvider, so a provider can reach the component
         * that created it.
         */
        private final ViewModelCImpl viewModelCImpl = this;

        /**
         * Eight provider fields, one per view model, filled in initialize() with SwitchingProvider
         * ids 0 through 7 in field order.
         */
        dagger.internal.Provider aiBgViewModel;

        dagger.internal.Provider aiCreationViewModel;

        dagger.internal.Provider cloudSyncViewModel;

        dagger.internal.Provider noteEditViewModel;

        dagger.internal.Provider noteListStyleViewModel;

        dagger.internal.Provider sketchToImageViewModel;

        dagger.internal.Provider todoOrderViewModel;

        dagger.internal.Provider noteEditControlViewModel;

        ViewModelCImpl(AppComponentImpl appComponent,
                ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleProvider,
                dagger.hilt.android.ViewModelLifecycle viewModelLifecycleProvider) {
            this.appComponent = appComponent;
            this.activityRetainedCImpl = activityRetainedCImpl;

            initialize(savedStateHandleProvider, viewModelLifecycleProvider);
        }

        private void initialize(final SavedStateHandle savedStateHandleProvider,
                final dagger.hilt.android.ViewModelLifecycle viewModelLifecycleProvider) {
            // These providers are not wrapped in DoubleCheck, so every get() constructs a new view
            // model. Only the app-level dependencies they pull in are shared.
            this.aiBgViewModel = new SwitchingProvider(appComponent, activityRetainedCImpl, viewModelCImpl, 0);
            this.aiCreationViewModel = new SwitchingProvider(appComponent, activityRetainedCImpl, viewModelCImpl, 1);
            this.cloudSyncViewModel = new SwitchingProvider(appComponent, activityRetainedCImpl, viewModelCImpl, 2);
            this.noteEditViewModel = new SwitchingProvider(appComponent, activityRetainedCImpl, viewModelCImpl, 3);
            this.noteListStyleViewModel = new SwitchingProvider(appComponent, activityRetainedCImpl, viewModelCImpl, 4);
            this.sketchToImageViewModel = new SwitchingProvider(appComponent, activityRetainedCImpl, viewModelCImpl, 5);
            this.todoOrderViewModel = new SwitchingProvider(appComponent, activityRetainedCImpl, viewModelCImpl, 6);
            this.noteEditControlViewModel = new SwitchingProvider(appComponent, activityRetainedCImpl, viewModelCImpl, 7);
        }

        @Override
        public Map getHiltViewModelMap() {
            // Rebuilt on every call, with eight class-name keys, each mapped to one provider. For
            // example, the key PrimaryEditClassRef.className maps to noteEditViewModel, whose
            // get() runs case 3 and returns a new NoteEditViewModel. If two of the name constants
            // held the same string, ImmutableMap's build() would throw on the duplicate key.
            return dagger.internal.LazyClassKeyMap.of(
                    com.google.common.collect.ImmutableMap.<String, Object>builderWithExpectedSize(8)
                            .put(
                                    IntelligentServiceNames.targetClassName,
                                    aiBgViewModel
                            )
                            .put(
                                    AiCreationViewModelNames.targetClassName,
                                    aiCreationViewModel
                            )
                            .put(
                                    CloudServiceLocator.SERVICE_CLASS_NAME,
                                    cloudSyncViewModel
                            )
                            .put(
                                    PrimaryEditClassRef.className,
                                    noteEditViewModel
                            )
                            .put(
                                    NotesFragmentClassName.className,
                                    noteListStyleViewModel
                            )
                            .put(
                                    SketchClassNames.sketchViewModelClassName,
                                    sketchToImageViewModel
                            )
                            .put(
                                    TodoFragmentClassName.className,
                                    todoOrderViewModel
                            )
                            .put(
                                    SecondaryEditClassRef.className,
                                    noteEditControlViewModel
                            )
                            .build()
            );
        }

        @Override
        public Map getHiltViewModelAssistedMap() {
            // Always returns an empty map, so no view model here is resolved through the assisted
            // map.
            return com.google.common.collect.ImmutableMap.of();
        }

        /**
         * Builds one kind of view model, chosen by id. The id is fixed for the provider's
         * lifetime, so each field's provider always takes the same branch.
         */
        private static final class SwitchingProvider implements dagger.internal.Provider {

            private final AppComponentImpl appComponent;

            private final ActivityRetainedCImpl activityRetainedCImpl;

            private final ViewModelCImpl viewModelCImpl;

            private final int id;

            SwitchingProvider(AppComponentImpl appComponent,
                    ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl,
                    int id) {
                this.appComponent = appComponent;
                this.activityRetainedCImpl = activityRetainedCImpl;
                this.viewModelCImpl = viewModelCImpl;
                this.id = id;
            }

            @Override
            public Object get() {
                // Case numbers must match the ids assigned in initialize(): 0 for aiBgViewModel,
                // in field order, up to 7 for noteEditControlViewModel.
                switch (id) {
                    case 0:
                        // Uses the app-wide AiBgRepository (app id 9), so every AiBgViewModel
                        // shares one repository.
                        return new AiBgViewModel((AiBgRepository) appComponent.aiBgRepository.get());
                    case 1:
                        // The only view model built with no arguments.
                        return new AiCreationViewModel();
                    case 2:
                        // The same cached SyncStateStore also goes to cases 4 and 6, so these
                        // three view models all see one instance.
                        return new CloudSyncViewModel((SyncStateStore) appComponent.syncStateStore.get());
                    case 3:
                        // Takes the cached FileRepository from app id 18.
                        return new NoteEditViewModel((FileRepository) appComponent.fileRepository.get());
                    case 4:
                        // Cases 4 and 6 take identical arguments: the shared SyncStateStore and
                        // the ConfigDao cached under app id 14.
                        return new NoteListStyleViewModel((SyncStateStore) appComponent.syncStateStore.get(), (ConfigDao) appComponent.configDao.get());
                    case 5:
                        return new SketchToImageViewModel((SketchImageCoordinator) appComponent.sketchImageCoordinator.get());
                    case 6:
                        return new TodoOrderViewModel((SyncStateStore) appComponent.syncStateStore.get(), (ConfigDao) appComponent.configDao.get());
                    case 7:
                        // The only case that builds its dependency inline. Each
                        // NoteEditControlViewModel gets its own new EditDataControl instead of a
                        // shared one.
                        return new NoteEditControlViewModel(new editdata.EditDataControl());
                    default:
                        // Reached only by an id outside 0–7; the AssertionError carries that id.
                        throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * Parent of the activity components. It holds one cached ActivityRetainedLifecycle and hands
     * itself to each ActivityCBuilder it creates.
     */
    private static final class ActivityRetainedCImpl extends BaseViewComponent {

        private final AppComponentImpl appComponent;

        private final ActivityRetainedCImpl activityRetainedCImpl = this;

        /**
         * Wrapped in DoubleCheck, so the lifecycle from case 0 is created on the first
         * getActivityRetainedLifecycle() call and returned unchanged on every later call.
         */
        dagger.internal.Provider singletonCache;

        ActivityRetainedCImpl(AppComponentImpl appComponent,
                dagger.hilt.android.internal.managers.SavedStateHandleHolder componentManager) {
            this.appComponent = appComponent;

            initialize(componentManager);
        }

        private void initialize(final dagger.hilt.android.internal.managers.SavedStateHandleHolder componentManager) {
            this.singletonCache = dagger.internal.DoubleCheck.provider(new SwitchingProvider(appComponent, activityRetainedCImpl, 0));
        }

        @Override
        public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
            // A new builder per call. Every activity component built from it shares this retained
            // component and its single lifecycle.
            return new ActivityCBuilder(appComponent, activityRetainedCImpl);
        }

        @Override
        public dagger.hilt.android.ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            // The cast assumes the id 0 provider yields a dagger.hilt.android.ActivityRetainedLifecycle.
            return (dagger.hilt.android.ActivityRetainedLifecycle) singletonCache.get();
        }

        private static final class SwitchingProvider implements dagger.internal.Provider {

            private final AppComponentImpl appComponent;

            private final ActivityRetainedCImpl activityRetainedCImpl;

            private final int id;

            SwitchingProvider(AppComponentImpl appComponent,
                    ActivityRetainedCImpl activityRetainedCImpl, int id) {
                this.appComponent = appComponent;
                this.activityRetainedCImpl = activityRetainedCImpl;
                this.id = id;
            }

            @Override
            public Object get() {
                // Only id 0 is defined here; initialize() creates no other provider, and any other
                // id throws.
                if (id == 0) {
                    return dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
                }
                throw new AssertionError(id);
            }
        }
    }

    /**
     * Activity-level component. It keeps the activity so fragments and widgets can be bound to it,
     * and it creates the fragment, view-with-fragment and view-model builders.
     */
    private static final class ActivityCImpl extends BaseActivityComponent {

        private final AppComponentImpl appComponent;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl = this;

        private final Activity activity;

        ActivityCImpl(AppComponentImpl appComponent,
                ActivityRetainedCImpl activityRetainedCImpl, Activity activity) {
            this.appComponent = appComponent;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activity = activity;
        }

        /**
         * Static accessor through which FragmentCImpl and RichTextViewCImpl read this component's
         * activity when binding context.
         */
        static Activity getActivity(ActivityCImpl activityCImpl) {
            return activityCImpl.activity;
        }

        @Override
        public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder() {
            // Every fragment component made here shares this activity component, so a fragment and
            // the widgets under it receive the same Activity instance.
            return new FragmentCBuilder(appComponent, activityRetainedCImpl, activityCImpl);
        }

        @Override
        public dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
            return new ViewWithFragmentCBuilder(appComponent, activityRetainedCImpl, activityCImpl);
        }

        @Override
        public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Pairs a freshly built key map with a new ViewModelCBuilder on every call, so
            // factories obtained by separate calls never share a ViewModelCImpl.
            return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(appComponent, activityRetainedCImpl));
        }

        /**
         * Leaves the activity unchanged; the other activity inject methods below are empty as
         * well.
         */
        @Override
        public void injectActivity(NoteEditActivity activity) {
        }

        @Override
        public void injectAiCreationSheet(AiCreationSheetDialogActivity activity) {
        }

        @Override
        public void inject(SketchToImageActivity activity) {
        }

        @Override
        public void inject(SketchToImageCanvasActivity activity) {
        }

        @Override
        public void inject(SketchToImageResultActivity activity) {
        }

        @Override
        public void onNotesList(NotesList activity) {
        }

        /**
         * Rebuilt on each call, so every boolean is read from its feature check at that moment.
         * For example, if SketchFeatureFlags.isSketchEnabled() returns false, the sketch alias key
         * maps to false in this map and in later ones until that check returns true.
         */
        public Map getViewModelKeys() {
            return dagger.internal.LazyClassKeyMap.of(
                    com.google.common.collect.ImmutableMap.<String, Object>builderWithExpectedSize(8)
                            .put(
                                    IntelligentLauncherNames.targetClassName,
                                    IntelligentFeatures.isEnabled()
                            )
                            .put(
                                    AiCreationNames.targetClassName,
                                    ModuleFeatures.isEnabled()
                            )
                            .put(
                                    LegacyServiceLocator.SERVICE_CLASS_NAME,
                                    CloudFeatures.isEnabled()
                            )
                            .put(
                                    PrimaryEditClassAlias.className,
                                    EditFeatureFlag.isEnabled()
                            )
                            .put(
                                    NotesFragmentClassNameAlt.className,
                                    AlwaysOnFeature.isFeatureEnabled()
                            )
                            .put(
                                    SketchClassAliases.sketchAliasClassName,
                                    SketchFeatureFlags.isSketchEnabled()
                            )
                            .put(
                                    FragmentClassNameAlt.className,
                                    AlwaysEnabledFeature.isFeatureEnabled()
                            )
                            .put(
                                    SecondaryEditClassAlias.className,
                                    EditFeatureToggle.isEnabled()
                            )
                            .build()
            );
        }
    }

    /**
     * Fragment-level component. It gives NoteEditFragment the host activity and reuses the
     * activity's view-model factory.
     */
    private static final class FragmentCImpl extends BaseFragmentComponent {

        private final AppComponentImpl appComponent;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl;

        private final FragmentCImpl fragmentCImpl = this;

        FragmentCImpl(AppComponentImpl appComponent,
                ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
                Fragment fragment) {
            this.appComponent = appComponent;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;

        }

        @Override
        public dagger.hilt.android.internal.builders.ViewComponentBuilder viewComponentBuilder() {
            // Each view component created from this builder keeps this fragment component along
            // with its three ancestors.
            return new ViewCBuilder(appComponent, activityRetainedCImpl, activityCImpl, fragmentCImpl);
        }

        @Override
        public void injectFragment(NoteEditFragment fragment) {
            // Runs injectNoteEditFragment for its side effect and discards the returned instance.
            injectNoteEditFragment(fragment);
        }

        @Override
        public void injectNotesFragment(NotesFragment fragment) {
        }

        @Override
        public void injectTodoFragment(TodoFragment fragment) {
        }

        @Override
        public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Delegates to the host activity's factory, so a fragment gets the same flag keys and
            // a new ViewModelCBuilder in the same way its activity does.
            return activityCImpl.getHiltInternalFactoryFactory();
        }

        private NoteEditFragment injectNoteEditFragment(NoteEditFragment instance) {
            // The context bound here is the Activity held by the parent ActivityCImpl.
            FragmentContextSetter.setFragmentContext(instance, ActivityCImpl.getActivity(activityCImpl));
            return instance;
        }
    }

    /**
     * View component for views inside a fragment. It stores its four ancestor components and
     * declares no methods of its own.
     */
    private static final class ViewCImpl extends AppContractBase {

        private final AppComponentImpl appComponent;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl;

        private final FragmentCImpl fragmentCImpl;

        private final ViewCImpl viewCImpl = this;

        ViewCImpl(AppComponentImpl appComponent,
                ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
                FragmentCImpl fragmentCImpl, View viewParam) {
            this.appComponent = appComponent;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
            this.fragmentCImpl = fragmentCImpl;

        }
    }

    /**
     * Component for views built through ViewWithFragmentCBuilder. It binds the activity from the
     * parent ActivityCImpl into RichTextEditor and RichTextView instances.
     */
    private static final class RichTextViewCImpl extends BaseWidgetComponent {

        private final AppComponentImpl appComponent;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl;

        private final RichTextViewCImpl richTextViewCImpl = this;

        RichTextViewCImpl(AppComponentImpl appComponent,
                ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
                View viewParam) {
            this.appComponent = appComponent;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;

        }

        @Override
        public void onEditorAttached(RichTextEditor editor) {
            // Runs injectRichTextEditor for its side effect; the returned editor is not used.
            injectRichTextEditor(editor);
        }

        @Override
        public void onViewAttached(RichTextView view) {
            injectRichTextView(view);
        }

        private RichTextEditor injectRichTextEditor(RichTextEditor instance) {
            // Every editor under the same activity component is bound to the same Activity.
            EditorContextBinder.bindContext(instance, ActivityCImpl.getActivity(activityCImpl));
            return instance;
        }

        private RichTextView injectRichTextView(RichTextView instance) {
            // Same binding as for the editor, done through RichTextViewContextBinder.
            RichTextViewContextBinder.bindContext(instance, ActivityCImpl.getActivity(activityCImpl));
            return instance;
        }
    }

    /**
     * Application-wide component. Each field holds a provider wrapped by DoubleCheck.provider, and the
     * providers read sibling fields only inside get().
     */
    private static final class AppComponentImpl extends BaseApplicationComponent {

        /**
         * Self reference passed to each SwitchingProvider and to every ActivityRetainedCBuilder.
         */
        private final AppComponentImpl appComponent = this;

        /**
         * The six module fields are read only by the SwitchingProvider cases and helpers, through
         * the static accessors at the end of this class.
         */
        private final RepositoryModule repositoryModule;

        private final CoroutineScopeModule coroutineScopeModule;

        private final DatabaseModule databaseModule;

        private final dagger.hilt.android.internal.modules.ApplicationContextModule applicationContextModule;

        private final DataStoreModule dataStoreModule;

        private final NetworkModule networkModule;

        /**
         * Twenty-one provider fields. The SwitchingProvider id each one gets in initialize() is
         * not its position in this list (syncInfoDao uses id 1, syncStateStore id 7), so find the
         * id in initialize() before editing a case.
         */
        dagger.internal.Provider coroutineScope;
        dagger.internal.Provider syncInfoDao;
        dagger.internal.Provider noteDao;
        dagger.internal.Provider todoDao;
        dagger.internal.Provider folderDao;
        dagger.internal.Provider aiBgDao;
        dagger.internal.Provider syncUuidMapDao;
        dagger.internal.Provider syncStateStore;
        dagger.internal.Provider dataStore;
        dagger.internal.Provider aiBgRepository;
        dagger.internal.Provider noteRepository;
        dagger.internal.Provider todoRepository;
        dagger.internal.Provider syncRepository;
        dagger.internal.Provider fileRepository;
        dagger.internal.Provider configDao;
        dagger.internal.Provider sketchImageCoordinator;
        dagger.internal.Provider syncDataProcessor;
        dagger.internal.Provider syncDataCoordinator;
        dagger.internal.Provider apiServiceManager;
        dagger.internal.Provider syncFileDao;
        dagger.internal.Provider syncScope;

        AppComponentImpl(DatabaseModule databaseModule,
                dagger.hilt.android.internal.modules.ApplicationContextModule applicationContextModuleParam,
                CoroutineScopeModule coroutineScopeModuleParam, DataStoreModule dataStoreModuleParam,
                NetworkModule networkModuleParam, RepositoryModule repositoryModuleParam) {
            this.repositoryModule = repositoryModuleParam;
            this.coroutineScopeModule = coroutineScopeModuleParam;
            this.databaseModule = databaseModule;
            this.applicationContextModule = applicationContextModuleParam;
            this.dataStoreModule = dataStoreModuleParam;
            this.networkModule = networkModuleParam;

            // Runs after all six module fields are set, though the providers it creates only read
            // the modules later, inside get().
            initialize(databaseModule, applicationContextModuleParam, coroutineScopeModuleParam, dataStoreModuleParam, networkModuleParam, repositoryModuleParam);
        }

        @Override
        public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
            // A new builder per call. Each retained component gets its own lifecycle but shares
            // this graph's singletons.
            return new ActivityRetainedCBuilder(appComponent);
        }

        private void initialize(final DatabaseModule databaseModule,
                final dagger.hilt.android.internal.modules.ApplicationContextModule applicationContextModuleParam,
                final CoroutineScopeModule coroutineScopeModuleParam,
                final DataStoreModule dataStoreModuleParam, final NetworkModule networkModuleParam,
                final RepositoryModule repositoryModuleParam) {
            // Id 0 backs coroutineScope, which getScope() returns.
            this.coroutineScope = dagger.internal.DoubleCheck.provider(new SwitchingProvider(appComponent, 0));
            this.syncInfoDao = dagger.internal.DoubleCheck.provider(new SwitchingProvider(appComponent, 1));
            this.noteDao = dagger.internal.DoubleCheck.provider(new SwitchingProvider(appComponent, 2));
            this.todoDao = dagger.internal.DoubleCheck.provider(new SwitchingProvider(appComponent, 3));
            this.folderDao = dagger.internal.DoubleCheck.provider(new SwitchingProvider(appComponent, 4));
            this.aiBgDao = dagger.internal.DoubleCheck.provider(new SwitchingProvider(appComponent, 5));
            this.syncUuidMapDao = dagger.internal.DoubleCheck.provider(new SwitchingProvider(appComponent, 6));
            // Assignment order differs from id order: id 8 comes before id 7 here, and id 10 after
            // id 15 below. The ordering that matters is that initialize() finishes before any
            // get() is called.
            this.dataStore = dagger.internal.DoubleCheck.provider(new SwitchingProvider(appComponent, 8));
            this.syncStateStore = dagger.internal.DoubleCheck.provider(new SwitchingProvider(appComponent, 7));
            this.aiBgRepository = dagger.internal.DoubleCheck.provider(new SwitchingProvider(appComponent, 9));
            this.syncScope = dagger.internal.DoubleCheck.provider(new SwitchingProvider(appComponent, 11));
            this.noteRepository = dagger.internal.DoubleCheck.provider(new SwitchingProvider(appComponent, 12));
            this.todoRepository = dagger.internal.DoubleCheck.provider(new SwitchingProvider(appComponent, 13));
            this.configDao = dagger.internal.DoubleCheck.provider(new SwitchingProvider(appComponent, 14));
            this.syncFileDao = dagger.internal.DoubleCheck.provider(new SwitchingProvider(appComponent, 15));
            // syncRepository gets id 10 even though it is assigned after ids 11 to 15.
            this.syncRepository = dagger.internal.DoubleCheck.provider(new SwitchingProvider(appComponent, 10));
            this.fileRepository = dagger.internal.DoubleCheck.provider(new SwitchingProvider(appComponent, 18));
            this.syncDataCoordinator = dagger.internal.DoubleCheck.provider(new SwitchingProvider(appComponent, 17));
            this.syncDataProcessor = dagger.internal.DoubleCheck.provider(new SwitchingProvider(appComponent, 16));
            // apiServiceManager (id 19) is built once and reused by getRemoteDataSource() and
            // getRemoteSource().
            this.apiServiceManager = dagger.internal.DoubleCheck.provider(new SwitchingProvider(appComponent, 19));
            this.sketchImageCoordinator = dagger.internal.DoubleCheck.provider(new SwitchingProvider(appComponent, 20));
        }

        @Override
        public void initialize(NotePadApplication app) {
        }

        @Override
        public Set getDisableFragmentGetContextFix() {
            // Returns an empty set, so no fragment is listed.
            return com.google.common.collect.ImmutableSet.of();
        }

        @Override
        public SyncInfoDao getSyncInfoDao() {
            // Each getter here casts the cached result of its provider. The cast runs on every
            // call, but the object behind it is created only once per graph.
            return (SyncInfoDao) syncInfoDao.get();
        }

        @Override
        public CoroutineScope getScope() {
            return (CoroutineScope) coroutineScope.get();
        }

        @Override
        public FolderDao getFolderDao() {
            return (FolderDao) folderDao.get();
        }

        @Override
        public SyncDataProcessor getSyncDataSource() {
            return (SyncDataProcessor) syncDataProcessor.get();
        }

        @Override
        public FileRepository getFileRepository() {
            return (FileRepository) fileRepository.get();
        }

        @Override
        public RemoteDataSource getRemoteDataSource() {
            // Not cached: every call builds a new RemoteDataSource and calls getRemoteSource()
            // again, sharing only the apiServiceManager singleton.
            return new RemoteDataSource((ApiServiceManager) apiServiceManager.get(), getRemoteSource());
        }

        @Override
        public AiBgDao getAiBgDao() {
            return (AiBgDao) aiBgDao.get();
        }

        @Override
        public SyncStateStore getSyncState() {
            return (SyncStateStore) syncStateStore.get();
        }

        @Override
        public TodoRepository getTodoRepository() {
            return (TodoRepository) todoRepository.get();
        }

        @Override
        public NoteDao getNoteDao() {
            return (NoteDao) noteDao.get();
        }

        @Override
        public SyncUuidMapDao getLocalIdMapRemoteIdDao() {
            return (SyncUuidMapDao) syncUuidMapDao.get();
        }

        @Override
        public TodoDao getTodoDao() {
            return (TodoDao) todoDao.get();
        }

        @Override
        public NoteRepository getNoteRepository() {
            return (NoteRepository) noteRepository.get();
        }

        BgApi getRemoteSource() {
            // Not cached: RemoteRepositoryProvider runs on every call, with the network module and
            // the shared apiServiceManager.
            return RemoteRepositoryProvider.provideRemoteRepository(networkModule, (ApiServiceManager) apiServiceManager.get());
        }

        /**
         * A new ApiHeaderConfig is built on every call from the application context module through
         * ApplicationContextModule_ProvideContextFactory. Only case 19 uses it.
         */
        ApiHeaderConfig getAiModule() {
            return new ApiHeaderConfig(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
        }

        /**
         * Builds one app-level object chosen by an id from 0 to 20. This class caches nothing;
         * reuse comes from the DoubleCheck wrapper that initialize() puts around each instance.
         */
        private static final class SwitchingProvider implements dagger.internal.Provider {

            private final AppComponentImpl appComponent;

            private final int id;

            SwitchingProvider(AppComponentImpl appComponent, int id) {
                this.appComponent = appComponent;
                this.id = id;
            }

            @Override
            public Object get() {
                switch (id) {
                    // Id 0 (coroutineScope) takes the coroutine scope module and the main
                    // dispatcher; case 11 uses the same module with the IO dispatcher.
                    case 0:
                        return CoroutineScopeProvider2.provideCoroutineScope(AppComponentImpl.getNetworkModule(appComponent), MainDispatcherProvider.provideMainDispatcher());
                    // Id 1 (syncInfoDao) is built by LabelDaoProvider from the database module and
                    // the application context. Ids 2 to 6, 14 and 15 follow the same pattern with
                    // their own providers.
                    case 1:
                        return LabelDaoProvider.provideLabelDao(AppComponentImpl.getTodoDao(appComponent), dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.getRetrofitClient(appComponent)));
                    // Id 2 (noteDao) goes through AttachmentDaoProvider.
                    case 2:
                        return AttachmentDaoProvider.provideAttachmentDao(AppComponentImpl.getTodoDao(appComponent), dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.getRetrofitClient(appComponent)));
                    case 3:
                        return SettingsDaoProvider.provideSettingsDao(AppComponentImpl.getTodoDao(appComponent), dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.getRetrofitClient(appComponent)));
                    // Id 4 (folderDao) goes through TagDaoProvider.
                    case 4:
                        return TagDaoProvider.provideTagDao(AppComponentImpl.getTodoDao(appComponent), dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.getRetrofitClient(appComponent)));
                    // Id 5 (aiBgDao) goes through NoteDatabaseProvider.
                    case 5:
                        return NoteDatabaseProvider.provideNoteDatabase(AppComponentImpl.getTodoDao(appComponent), dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.getRetrofitClient(appComponent)));
                    // Id 6 (syncUuidMapDao) goes through ReminderDaoProvider.
                    case 6:
                        return ReminderDaoProvider.provideReminderDao(AppComponentImpl.getTodoDao(appComponent), dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.getRetrofitClient(appComponent)));
                    // Id 7 (syncStateStore) is built directly from the cached DataStore of id 8,
                    // so the first request creates the DataStore first.
                    case 7:
                        return new SyncStateStore((androidx.datastore.core.DataStore) appComponent.dataStore.get());
                    // Id 8 (dataStore) takes the data store module and the application context.
                    case 8:
                        return DataStoreProvider.provideDataStore(AppComponentImpl.getDataStore(appComponent), dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.getRetrofitClient(appComponent)));
                    // Id 9 (aiBgRepository) receives a new RemoteDataSource when it is built.
                    // Because DoubleCheck caches the result, that happens once per graph.
                    case 9:
                        return IntelligentEditorProvider.provideIntelligentEditor(AppComponentImpl.getSyncModule(appComponent), appComponent.getRemoteDataSource(), (AiBgDao) appComponent.aiBgDao.get());
                    // Id 10 (syncRepository) has the widest argument list. Its first get() may
                    // build ids 11, 12, 13, 9, 14, 1, 6 and 15, in that order, since Java
                    // evaluates arguments left to right.
                    case 10:
                        return SyncRepositoryProvider.provideSyncRepository(AppComponentImpl.getSyncModule(appComponent), (CoroutineScope) appComponent.syncScope.get(), (NoteRepository) appComponent.noteRepository.get(), (TodoRepository) appComponent.todoRepository.get(), (AiBgRepository) appComponent.aiBgRepository.get(), (ConfigDao) appComponent.configDao.get(), (SyncInfoDao) appComponent.syncInfoDao.get(), (SyncUuidMapDao) appComponent.syncUuidMapDao.get(), (SyncFileDao) appComponent.syncFileDao.get());
                    // Id 11 (syncScope) uses the IO dispatcher. It is shared by the note
                    // repository, the sync repository and both sync classes.
                    case 11:
                        return SyncScopeProvider.provideSyncScope(AppComponentImpl.getNetworkModule(appComponent), IoDispatcherProvider.provideIoDispatcher());
                    // Id 12 (noteRepository) needs the note and folder DAOs, syncInfoDao, the AI
                    // background repository (id 9) and syncScope.
                    case 12:
                        return NoteRepositoryProvider.provideNoteRepository(AppComponentImpl.getSyncModule(appComponent), (NoteDao) appComponent.noteDao.get(), (FolderDao) appComponent.folderDao.get(), (SyncInfoDao) appComponent.syncInfoDao.get(), (AiBgRepository) appComponent.aiBgRepository.get(), (CoroutineScope) appComponent.syncScope.get());
                    case 13:
                        return SettingsRepositoryProvider.provideSettingsRepository(AppComponentImpl.getSyncModule(appComponent), (TodoDao) appComponent.todoDao.get());
                    // Id 14 (configDao) goes through NoteDaoProvider.
                    case 14:
                        return NoteDaoProvider.provideNoteDao(AppComponentImpl.getTodoDao(appComponent), dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.getRetrofitClient(appComponent)));
                    // Id 15 (syncFileDao) goes through FolderDaoProvider.
                    case 15:
                        return FolderDaoProvider.provideFolderDao(AppComponentImpl.getTodoDao(appComponent), dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.getRetrofitClient(appComponent)));
                    // Id 16 (syncDataProcessor) needs syncDataCoordinator (id 17), which needs
                    // several of the same singletons; DoubleCheck makes both receive the same
                    // instances.
                    case 16:
                        return new SyncDataProcessor((CoroutineScope) appComponent.syncScope.get(), (SyncStateStore) appComponent.syncStateStore.get(), (SyncDataCoordinator) appComponent.syncDataCoordinator.get(), (SyncRepository) appComponent.syncRepository.get(), (FileRepository) appComponent.fileRepository.get(), (NoteRepository) appComponent.noteRepository.get(), (TodoRepository) appComponent.todoRepository.get());
                    // Id 17 (syncDataCoordinator) draws on eight cached singletons, including
                    // configDao (id 14) and folderDao (id 4).
                    case 17:
                        return new SyncDataCoordinator((CoroutineScope) appComponent.syncScope.get(), (SyncStateStore) appComponent.syncStateStore.get(), (SyncRepository) appComponent.syncRepository.get(), (NoteRepository) appComponent.noteRepository.get(), (TodoRepository) appComponent.todoRepository.get(), (FileRepository) appComponent.fileRepository.get(), (ConfigDao) appComponent.configDao.get(), (FolderDao) appComponent.folderDao.get());
                    // Id 18 (fileRepository) is built from the repository module and syncFileDao
                    // (id 15).
                    case 18:
                        return RepositoryProvider.provideRepository(AppComponentImpl.getSyncModule(appComponent), (SyncFileDao) appComponent.syncFileDao.get());
                    // Id 19 (apiServiceManager) takes the network module, a header config from
                    // getAiModule() and a new NetworkErrorLogger. All are created once, because
                    // the result is cached.
                    case 19:
                        return NetworkClientProvider.provideNetworkClient(AppComponentImpl.getDatabaseModule(appComponent), appComponent.getAiModule(), new NetworkErrorLogger());
                    // Id 20 (sketchImageCoordinator) is built from the repository module alone.
                    case 20:
                        return SketchImageProvider.provideSketchImage(AppComponentImpl.getSyncModule(appComponent));
                    // Any id outside 0 to 20 throws. A new provider field needs the same new id
                    // both here and in initialize().
                    default:
                        throw new AssertionError(id);
                }
            }
        }

        /**
         * Returns the coroutine scope module, which cases 0 and 11 use.
         */
        static CoroutineScopeModule getNetworkModule(AppComponentImpl app) {
            return app.coroutineScopeModule;
        }

        /**
         * Returns the application context module, from which cases 1 to 6, 8, 14 and 15 obtain the
         * context.
         */
        static dagger.hilt.android.internal.modules.ApplicationContextModule getRetrofitClient(AppComponentImpl app) {
            return app.applicationContextModule;
        }

        /**
         * Returns the database module, which cases 1 to 6, 14 and 15 use.
         */
        static DatabaseModule getTodoDao(AppComponentImpl app) {
            return app.databaseModule;
        }

        /**
         * Returns the data store module; among the cases, only case 8 uses it.
         */
        static DataStoreModule getDataStore(AppComponentImpl app) {
            return app.dataStoreModule;
        }

        /**
         * Returns the network module; among the cases, only case 19 uses it.
         */
        static NetworkModule getDatabaseModule(AppComponentImpl app) {
            return app.networkModule;
        }

        /**
         * Returns the repository module, which cases 9, 10, 12, 13, 18 and 20 use.
         */
        static RepositoryModule getSyncModule(AppComponentImpl app) {
            return app.repositoryModule;
        }
    }
}
