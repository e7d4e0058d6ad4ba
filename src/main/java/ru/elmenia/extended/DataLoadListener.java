/*
 * Callbacks through which a loader of a parameter collection reports that loading started, hands
 * over the loaded collection, or reports an error for a request.
 */
package ru.elmenia.extended;

import ru.elmenia.protocol.CustomProtocolRequest;

/**
 * Обработчик загрузки набора параметров.
 */
public interface DataLoadListener {
    void onDataLoadStart(Boolean showLoad);

    void onCollectionLoaded(CustomParamsCollection params);

    void onDataLoadError(CustomProtocolRequest request, String message);
}
