// Stand-in for the deployment plug-in (host, not rebuilt): told when a project's deployment options change.
package com.jetbrains.plugins.webDeployment;

public interface DeploymentConfigChangeListener { void optionsChanged(); }
