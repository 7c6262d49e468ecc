/*
 * Declares the Dagger component tree that Hilt uses for the application: one singleton root
 * component and nested subcomponents for retained activity state, activities, view models,
 * fragments, views, views inside fragments and services. A parent reaches each child only through
 * a small module that lists the child in `subcomponents` and binds the child's Builder to the
 * matching generic Hilt builder type. The entry-point interfaces that each component implements
 * hand those builders to Hilt's component managers. App modules are attached at the level their
 * bindings belong to: dispatchers, allow list, preferences and tracking on the root, the web view
 * module on the activity component, and the view model modules on the retained and view-model
 * components.
 */
package at.rallevex.android.kontomanager;

import at.rallevex.android.kontomanager.common.analytics.di.TrackingModule;
import at.rallevex.android.kontomanager.common.dispatchers.di.DispatcherModule;
import at.rallevex.android.kontomanager.common.sharedpreferences.di.HiltWrapper_SharedPreferencesModule;
import at.rallevex.android.kontomanager.di.HiltWrapper_AllowListRepositoryModule;
import at.rallevex.android.kontomanager.di.HiltWrapper_AppModule;
import at.rallevex.android.kontomanager.di.HiltWrapper_WebViewModule;
import at.rallevex.android.kontomanager.ui.KontomanagerActivity_GeneratedInjector;
import at.rallevex.android.kontomanager.ui.KontomanagerWebViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

public final class App_HiltComponents {

    /**
     * The class only groups nested declarations, so it is never instantiated.
     */
    private App_HiltComponents() {}

    @Singleton
    @Component(modules = { ActivityRetainedCBuilderModule.class, ServiceCBuilderModule.class, ApplicationContextModule.class, DispatcherModule.class, HiltWrapper_AllowListRepositoryModule.class, HiltWrapper_AppModule.class, HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class, HiltWrapper_SharedPreferencesModule.class, TrackingModule.class, TrackingModule.StubHMSTrackingModule.class })
    public abstract static class SingletonC implements App_GeneratedInjector, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {
    }

    @Module(subcomponents = ActivityRetainedC.class)
    interface ActivityRetainedCBuilderModule {

        @Binds
        ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
    }

    /**
     * Service subcomponents hang directly off the root, not off any activity.
     */
    @Module(subcomponents = ServiceC.class)
    interface ServiceCBuilderModule {

        @Binds
        ServiceComponentBuilder bind(ServiceC.Builder builder);
    }

    /**
     * Child of the root that Hilt keeps across activity re-creation. KeyModule is installed here
     * rather than on the view-model component, so the set of view model keys is visible at this
     * level.
     */
    @Subcomponent(modules = { ActivityCBuilderModule.class, ViewModelCBuilderModule.class, HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class, KontomanagerWebViewModel_HiltModules.KeyModule.class })
    public abstract static class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {

        @Subcomponent.Builder
        interface Builder extends ActivityRetainedComponentBuilder {
        }
    }

    /**
     * Installed on the retained component, which makes activity components its children and gives
     * them access to its bindings.
     */
    @Module(subcomponents = ActivityC.class)
    interface ActivityCBuilderModule {

        @Binds
        ActivityComponentBuilder bind(ActivityC.Builder builder);
    }

    /**
     * View-model components are also children of the retained component, siblings of activity
     * components, so they cannot see activity-scoped bindings.
     */
    @Module(subcomponents = ViewModelC.class)
    interface ViewModelCBuilderModule {

        @Binds
        ViewModelComponentBuilder bind(ViewModelC.Builder builder);
    }

    /**
     * Implementing KontomanagerActivity_GeneratedInjector lets this component inject the activity.
     * The web view module is installed here, so its bindings are available to the activity and to
     * fragments and views below it.
     */
    @Subcomponent(modules = { FragmentCBuilderModule.class, ViewCBuilderModule.class, HiltWrapper_ActivityModule.class, HiltWrapper_DefaultViewModelFactories_ActivityModule.class, HiltWrapper_WebViewModule.class })
    public abstract static class ActivityC implements KontomanagerActivity_GeneratedInjector, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {

        @Subcomponent.Builder
        interface Builder extends ActivityComponentBuilder {
        }
    }

    /**
     * Gives each activity component a way to build fragment children.
     */
    @Module(subcomponents = FragmentC.class)
    interface FragmentCBuilderModule {

        @Binds
        FragmentComponentBuilder bind(FragmentC.Builder builder);
    }

    /**
     * Views attached directly to an activity get their component from here, and they see activity
     * bindings but no fragment bindings.
     */
    @Module(subcomponents = ViewC.class)
    interface ViewCBuilderModule {

        @Binds
        ViewComponentBuilder bind(ViewC.Builder builder);
    }

    /**
     * Installing ViewWithFragmentCBuilderModule here makes views inside fragments children of the
     * fragment component.
     */
    @Subcomponent(modules = ViewWithFragmentCBuilderModule.class)
    public abstract static class FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {

        @Subcomponent.Builder
        interface Builder extends FragmentComponentBuilder {
        }
    }

    /**
     * Adds no modules of its own and only inherits its parent's bindings.
     */
    @Subcomponent
    public abstract static class ViewC implements ViewComponent, GeneratedComponent {

        @Subcomponent.Builder
        interface Builder extends ViewComponentBuilder {
        }
    }

    /**
     * Binding the concrete Builder to ViewWithFragmentComponentBuilder lets the view manager
     * request it through the entry point on FragmentC.
     */
    @Module(subcomponents = ViewWithFragmentC.class)
    interface ViewWithFragmentCBuilderModule {

        @Binds
        ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
    }

    /**
     * BindsModule supplies the view model instance binding, and the key module on the retained
     * component supplies the matching key. HiltViewModelFactory reads both through the entry
     * point.
     */
    @Subcomponent(modules = { HiltWrapper_HiltViewModelFactory_ViewModelModule.class, KontomanagerWebViewModel_HiltModules.BindsModule.class })
    public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {

        @Subcomponent.Builder
        interface Builder extends ViewModelComponentBuilder {
        }
    }

    /**
     * Child of FragmentC, so it can see fragment, activity and retained bindings.
     */
    @Subcomponent
    public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {

        @Subcomponent.Builder
        interface Builder extends ViewWithFragmentComponentBuilder {
        }
    }

    /**
     * Has no modules of its own and sees only root-level bindings.
     */
    @Subcomponent
    public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {

        @Subcomponent.Builder
        interface Builder extends ServiceComponentBuilder {
        }
    }
}
