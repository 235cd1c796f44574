/*
 * Empty class with no members, so it holds no state or behavior.
 */
package com.dranedex.lib.managers;

public class ConfigFileManager
{
}
