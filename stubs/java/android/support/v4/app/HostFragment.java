// Part of the support Fragment stand-in: the platform fragment that carries one support Fragment.
package android.support.v4.app;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

public class HostFragment extends android.app.DialogFragment {
    Fragment f;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (f == null) {
            Bundle b = getArguments();
            f = Fragment.instantiate(context, b.getString("c"), b.getBundle("a"));
            f.mHost = this;
        }
        f.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!(f instanceof DialogFragment)) {
            setShowsDialog(false);
        }
        f.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return ((DialogFragment) f).onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return f.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        f.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        f.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        f.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        f.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        f.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
        f.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        f.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        f.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        f.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        f.onDetach();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        f.onHiddenChanged(hidden);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        f.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        f.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        f.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        f.onLowMemory();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        f.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return f.onOptionsItemSelected(item);
    }
}
