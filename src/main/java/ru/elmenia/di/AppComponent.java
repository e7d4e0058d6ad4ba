/*
 * Declares the application-wide @Singleton Dagger graph assembled from MedFrameWorkModule and
 * DomainModule. Its accessor methods hand out the scheduler repository and the interaction
 * objects.
 */
package ru.elmenia.di;

import javax.inject.Singleton;

import dagger.Component;
import ru.elmenia.data.repository.SchedControllerAppRepository;
import ru.elmenia.interaction.AppPermission;
import ru.elmenia.interaction.BottomNavigationPermission;
import ru.elmenia.interaction.GetAllResources;
import ru.elmenia.interaction.GetFooterSettings;
import ru.elmenia.interaction.GetPatientName;
import ru.elmenia.interaction.GetSuccessActivityOfRecordAction;
import ru.elmenia.interaction.HasOnlineList;
import ru.elmenia.interaction.UserPermission;

/**
 * Application-wide graph; DaggerAppComponent is its implementation.
 */
@Singleton
@Component(modules = {MedFrameWorkModule.class, DomainModule.class})
public interface AppComponent {

    // These accessors are also everything a dependent component such as UserComponent can take
    // from this graph. Dagger exposes only provision methods across component dependencies.
    SchedControllerAppRepository getSchedControllerRepository();

    AppPermission getAppPermissions();

    BottomNavigationPermission getBottomNavigationPermissions();

    UserPermission getUserPermission();

    GetPatientName getPatientName();

    GetAllResources getAllResouces();

    GetFooterSettings getFooterSettings();

    HasOnlineList getHasOnlineList();

    GetSuccessActivityOfRecordAction getSuccessActivityOfRecordAction();
}
