/*
 * Gathers the framework's services behind one entry point. The shared CommonFrameworkManager and
 * ExtendedFrameworkManager each get a wrapper that reads the static controllerDelegate on every
 * call. Because of that, setControllerDelegate also changes managers that already exist. Instances
 * use their own delegate for getController and clearController. They share the static application
 * params and each lazily create a ConferenceManager.
 */
package ru.elmenia.medframework;

import ru.elmenia.medframework.impl.SchedControllerDefault;

public class MedFrameworkManager {
    /**
     * One shared copy. Both init methods overwrite the app id and secret, but only
     * initApplicationDeviceCode sets the device code.
     */
    static class ApplicationParams {
        String appId = "";
        String secretKey = "";
        String deviceCode = "";
    }
    static ApplicationParams applicationParams = new ApplicationParams();
    private static ControllerDelegate controllerDelegate = new DefaultControllerDelegate();
    /**
     * The wrapper reads controllerDelegate at call time, not when built, so the order of these
     * static fields does not matter.
     */
    private static final CommonFrameworkManager manager = new CommonFrameworkManager(
            new SharedControllerDelegateWrapper()
    );
    private static final ExtendedFrameworkManager extendedManager = new ExtendedFrameworkManager(
            new SharedControllerDelegateWrapper()
    );

    public static String CLIENT_AUTHORIZATION_REQUIRED = "Client authorization required";
    protected static String EMPLOYEE_AUTHORIZATION_REQUIRED = "Employee authorization required";
    protected static String CLIENT_EMPLOYEE_AUTHORIZATION_REQUIRED = "Client or employee authorization required";

    private final ImageController imageController = new ImageController();

    private ConferenceManager conferenceManager = null;

    /**
     * Instances use this delegate, not the static one that the shared managers follow.
     */
    protected MedFrameworkManager(ControllerDelegate controllerDelegate) {
        localControllerDelegate = controllerDelegate;
    }
    private final ControllerDelegate localControllerDelegate;

    public SchedController getController() {
        return localControllerDelegate.getController();
    }

    public void clearController() {
        localControllerDelegate.clearController();
    }

    public void initApplicationParams(String appId, String secretKey) {
        applicationParams.appId = appId;
        applicationParams.secretKey = secretKey;
    }

    public void initApplicationDeviceCode(String appId, String secretKey, String deviceCode) {
        applicationParams.appId = appId;
        applicationParams.secretKey = secretKey;
        applicationParams.deviceCode = deviceCode;
    }

    /**
     * Created on first request per instance. ConferenceManager keeps its state in static fields,
     * so every instance shares it anyway.
     */
    public ConferenceManager getConferenceManager(){

        if(conferenceManager == null){
            conferenceManager = new ConferenceManager();
        }
        return conferenceManager;
    }

    public void setDefaultException(String defaultException) {
        ErrorHelper.getErrorHelper().setDefaultException(defaultException);
    }

    public RequestHelper getRequestHelper() {
        return RequestHelper.getRequestHelper();
    }

    public static ExtendedFrameworkManager extendedSharedManager() {
        return extendedManager;
    }

    /**
     * Takes effect at once in both shared managers through their wrappers.
     */
    public static void setControllerDelegate(ControllerDelegate controllerDelegateDelegate) {
        controllerDelegate = controllerDelegateDelegate;
    }


    public static CommonFrameworkManager sharedManager() {
        return manager;
    }

    public ImageController getImageController() {
        return imageController;
    }

    public interface ControllerDelegate {
        SchedController getController();

        void clearController();
    }

    private static class SharedControllerDelegateWrapper implements ControllerDelegate {
        @Override
        public SchedController getController() {
            return controllerDelegate.getController();
        }

        @Override
        public void clearController() {
            controllerDelegate.clearController();
        }
    }

    /**
     * Creates a SchedControllerDefault on first use and reuses it. After clearController, the next
     * getController builds a fresh one.
     */
    static class DefaultControllerDelegate implements ControllerDelegate {

        private SchedController controller = null;

        @Override
        public SchedController getController() {
            if (controller == null) {
                controller = new SchedControllerDefault();
            }
            return controller;
        }

        @Override
        public void clearController() {
            controller = null;
        }
    }

    /**
     * An inner class, so each instance needs an enclosing MedFrameworkManager. Fields start empty
     * or false and have no setters here; only subclasses or same-package code can fill them.
     */
    public class ProfileItem implements ProfileInfo {
        protected String siteAddress = "";
        protected String userLogin = "";
        protected String userPassword = "";
        protected String userRefreshToken = "";
        protected String userAccessToken = "";
        protected boolean isEmployee = false;

        @Override
        public boolean getIsEmployee() {
            return isEmployee;
        }

        @Override
        public String getSiteAddress() {
            return siteAddress;
        }

        @Override
        public String getUserAccessToken() {
            return userAccessToken;
        }

        @Override
        public String getUserLogin() {
            return userLogin;
        }

        @Override
        public String getUserPassword() {
            return userPassword;
        }

        @Override
        public String getUserRefreshToken() {
            return userRefreshToken;
        }
    }

}
