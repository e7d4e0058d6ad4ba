package ru.elmenia.di;

import dagger.Component;
import ru.elmenia.data.repository.AmbprescrRepository;
import ru.elmenia.data.repository.PrivilegeRepository;
import ru.elmenia.data.repository.RecipeRepository;

/**
 * Graph of the signed-in user; SchedApplication drops it when the user changes.
 */
@UserScope
@Component(dependencies = AppComponent.class, modules = ApiModule.class)
public interface UserComponent {

    AmbprescrRepository getAmbprescrRepository();

    RecipeRepository getRecipeRepository();

    PrivilegeRepository getPrivilegeRepository();
}
