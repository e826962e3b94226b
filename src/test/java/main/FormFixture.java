package main;

import frontend.Form;

import org.junit.After;
import org.junit.Before;

/**
 * Base of the tests that drive the window: starts the program as Main does before each test and
 * closes its windows after it.
 */
public abstract class FormFixture {

	protected Form form;

	@Before
	public void startProgram() {
		form = Ui.start();
	}

	@After
	public void closeWindows() throws Exception {
		// All windows are closed so that leftover dialogs or forms cannot be found by the next
		// test.
		Ui.close();
	}
}
