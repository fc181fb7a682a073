/*
 * Holds the parameters of one decode request and answers questions about it, mostly by forwarding
 * to the registry of the GlideContext given to init. init must run before any getter. clear drops
 * the references and resets two lazy caches so the object can be reused for another request. Load
 * data and cache keys are each built once per init and clear cycle. Load data comes from the
 * registry's model loaders, and cache keys are the deduplicated source and alternate keys of that
 * load data.
 */
package app.core;

import com.bumptech.glide.GlideContext;
import com.bumptech.glide.Priority;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.LoadPath;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.resource.UnitTransformation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class DecodeJob<Transcode> {
    /**
     * Reused list that getLoadData fills on first use after init and that clear empties.
     */
    private final List<ModelLoader.LoadData<?>> loadData = new ArrayList<>();
    /**
     * First-seen order, with no duplicates; built from loadData by getCacheKeys.
     */
    private final List<Key> cacheKeys = new ArrayList<>();
    private DecodeRunner.DiskCacheProvider diskCacheProvider;
    private Key key;
    private DiskCacheStrategy diskCacheStrategy;
    private Object model;
    private Class<?> resourceClass;
    private Class<Transcode> transcodeClass;
    private int width, height;
    private Priority priority;
    private boolean isLoadDataSet;
    private Options options;
    private GlideContext glideContext;
    private Map<Class<?>, Transformation<?>> transforms;
    private boolean isTransformationRequired;
    private boolean isCacheKeysSet;
    private boolean isMemoryCacheable;

    <R> void init(
            GlideContext glideContext,
            Object model, Key key,
            int width,
            int height,
            DiskCacheStrategy diskCacheStrategy,
            Class<?> resourceClass,
            Class<R> transcodeClass,
            Priority priority, Options options,
            Map<Class<?>, Transformation<?>> transforms,
            boolean isTransformationRequired,
            boolean isMemoryCacheable,
            DecodeRunner.DiskCacheProvider diskCacheProvider) {
        this.glideContext = glideContext;
        this.model = model;
        this.key = key;
        this.width = width;
        this.height = height;
        this.diskCacheStrategy = diskCacheStrategy;
        this.resourceClass = resourceClass;
        // Unchecked cast: the caller's R is taken to be this job's Transcode type.
        this.transcodeClass = (Class<Transcode>) transcodeClass;
        this.priority = priority;
        this.options = options;
        this.transforms = transforms;
        this.isTransformationRequired = isTransformationRequired;
        this.isMemoryCacheable = isMemoryCacheable;
        this.diskCacheProvider = diskCacheProvider;
    }

    /**
     * Compares only each entry's sourceKey; alternate keys are not checked. The first call also
     * builds the load data.
     */
    boolean hasKey(Key key) {
        List<ModelLoader.LoadData<?>> loadData = getLoadData();
        for (int i = 0, size = loadData.size(); i < size; i++) {
            if (loadData.get(i).sourceKey.equals(key)) {
                return true;
            }
        }
        return false;
    }

    List<Class<?>> getRegisteredResourceClasses() {
        // The lookup uses the model's runtime class, so a null model after clear would throw here.
        return glideContext.getRegistry().getRegisteredResourceClasses(model.getClass(), resourceClass, transcodeClass);
    }

    /**
     * width, height, diskCacheProvider and the two boolean flags are not reset here; the next init
     * overwrites them.
     */
    void clear() {
        glideContext = null;
        model = null;
        key = null;
        resourceClass = null;
        transcodeClass = null;
        options = null;
        priority = null;
        transforms = null;
        diskCacheStrategy = null;

        loadData.clear();
        // Without resetting these flags, the next request would get the previous model's load data
        // and keys.
        isLoadDataSet = false;
        cacheKeys.clear();
        isCacheKeysSet = false;
    }

    List<ModelLoader.LoadData<?>> getLoadData() {
        // Built once; every later call returns this same list instance until clear resets the
        // flag.
        if (!isLoadDataSet) {
            isLoadDataSet = true;
            loadData.clear();
            List<ModelLoader<Object, ?>> fetchLoaders = glideContext.getRegistry().getModelLoaders(model);
            for (int i = 0, size = fetchLoaders.size(); i < size; i++) {
                ModelLoader<Object, ?> loader = fetchLoaders.get(i);
                ModelLoader.LoadData<?> current =
                        loader.buildLoadData(model, width, height, options);
                // A loader that cannot serve this model, size or options returns null and adds
                // nothing.
                if (current != null) {
                    loadData.add(current);
                }
            }
        }
        return loadData;
    }

    List<Key> getCacheKeys() {
        if (!isCacheKeysSet) {
            isCacheKeysSet = true;
            cacheKeys.clear();
            // Example: two entries with source keys A and B and alternates [B, C] and [A] give the
            // keys [A, B, C].
            List<ModelLoader.LoadData<?>> loadDataList = getLoadData();
            for (int i = 0, size = loadDataList.size(); i < size; i++) {
                ModelLoader.LoadData<?> data = loadDataList.get(i);
                // contains is a linear scan, so deduplication costs time proportional to the
                // square of the key count.
                if (!cacheKeys.contains(data.sourceKey)) {
                    cacheKeys.add(data.sourceKey);
                }
                for (int j = 0; j < data.alternateKeys.size(); j++) {
                    if (!cacheKeys.contains(data.alternateKeys.get(j))) {
                        cacheKeys.add(data.alternateKeys.get(j));
                    }
                }
            }
        }
        return cacheKeys;
    }

    <Z> Transformation<Z> getTransformation(Class<Z> resourceClass) {
        // An exact class match wins. Otherwise the first entry whose key is a supertype of
        // resourceClass is used, in map iteration order.
        Transformation<Z> result = (Transformation<Z>) transforms.get(resourceClass);
        if (result == null) {
            for (Map.Entry<Class<?>, Transformation<?>> entry : transforms.entrySet()) {
                if (entry.getKey().isAssignableFrom(resourceClass)) {
                    result = (Transformation<Z>) entry.getValue();
                    break;
                }
            }
        }
        if (result == null) {
            // Throws only when the map is empty and a transformation is required. A non-empty map
            // with no match falls back to the no-op UnitTransformation even when one is required.
            if (transforms.isEmpty() && isTransformationRequired) {
                throw new IllegalArgumentException("Missing transformation for " + resourceClass + ". If you wish to"
                        + " ignore unknown resource types, use the optional transformation methods.");
            } else {
                return UnitTransformation.get();
            }
        }
        return result;
    }

    List<ModelLoader<File, ?>> getFileLoaders(File file)
            throws Registry.NoModelLoaderAvailableException {
        return glideContext.getRegistry().getModelLoaders(file);
    }

    <Data> LoadPath<Data, ?, Transcode> getLoadPath(Class<Data> dataClass) {
        return glideContext.getRegistry().getLoadPath(dataClass, resourceClass, transcodeClass);
    }

    <T> com.bumptech.glide.load.data.DataRewinder<T> getRewinder(T data) {
        return glideContext.getRegistry().getRewinder(data);
    }

    boolean isEncodable(Resource<?> resource) {
        return glideContext.getRegistry().isResourceEncoderAvailable(resource);
    }

    <Z> ResourceEncoder<Z> getResourceEncoder(Resource<Z> resource) {
        return glideContext.getRegistry().getResultEncoder(resource);
    }

    ArrayPool getArrayPool() {
        return glideContext.getArrayPool();
    }

    int getHeight() {
        return height;
    }

    boolean isMemoryCacheable() {
        return isMemoryCacheable;
    }

    boolean hasLoadPath(Class<?> dataClass) {
        // A null load path means the registry has no route from this data class to the resource
        // and transcode classes.
        return getLoadPath(dataClass) != null;
    }

    Options getOptions() {
        return options;
    }

    Class<?> getTranscodeClass() {
        return transcodeClass;
    }

    Priority getPriority() {
        return priority;
    }

    DiskCacheStrategy getDiskCacheStrategy() {
        return diskCacheStrategy;
    }

    Class<?> getModelClass() {
        // Requires init, since clear sets model to null.
        return model.getClass();
    }

    DiskCache getDiskCache() {
        // diskCacheProvider is not cleared by clear, so it remains set between requests.
        return diskCacheProvider.getDiskCache();
    }

    <X> Encoder<X> getSourceEncoder(X model) throws Registry.NoSourceEncoderAvailableException {
        return glideContext.getRegistry().getSourceEncoder(model);
    }

    int getWidth() {
        return width;
    }

    Key getKey() {
        return key;
    }
}
