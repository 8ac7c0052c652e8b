/*
 * Extends FileProvider with no added members, so all behavior is inherited.
 */
package com.jalleren.eduapp.provider;

import android.support.v4.content.FileProvider;

public class EduappFileProvider extends FileProvider {

}
